/*
 * Holds one sidebar card in a RecyclerView and styles it when it is constructed. The constructor
 * finds the container, title, footer and storage views. It sets compact for screens with a
 * diagonal of four inches or less. It then applies one of four background styles read from
 * SiderBarConfigActivity, changing colors, margins and backgrounds and in some styles adding a
 * divider view. setExpanded later shows the whole card or collapses it to nothing.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.StorageManageView;

public final class SidebarViewHolder extends RecyclerView.ViewHolder {
	public RelativeLayout container;
	public TextView titleText;
	private View rootView;
	public TextView footerText;
	private StorageManageView storageView;
	public boolean compact;
	
	public SidebarViewHolder(Context context, View itemView) {
		super(itemView);
		this.container = (RelativeLayout) itemView.findViewById(R.id.container);
		this.storageView = (StorageManageView) itemView.findViewById(R.id.storageView);
		this.rootView = itemView;
		this.titleText = (TextView) itemView.findViewById(R.id.titleText);
		this.footerText = (TextView) itemView.findViewById(R.id.footerText);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The pixel diagonal comes from Pythagoras; for example, 1080x1920 gives about 2203
		// pixels.
		float diagonalPixels = (float) Math.sqrt(
			metrics.widthPixels * metrics.widthPixels 
			+ metrics.heightPixels * metrics.heightPixels
		);
		// screen diagonal in inches; small screens get the compact layout
		float diagonalInches = diagonalPixels / metrics.densityDpi;
		// Example: 2203 pixels at densityDpi 480 is about 4.6 inches, so not compact; 480x800 at
		// 240 dpi is about 3.9 inches, so compact.
		if (diagonalInches <= 4) {
			this.compact = true;
		} else {
			this.compact = false;
		}
		// Any value other than 1 to 4 leaves the inflated layout unchanged.
		int currentBackgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);
		// Style 1 hides the footer, makes the title white and adds a dividerHeight-tall divider
		// along the bottom, inset by horizontalMargin on both sides.
		if (currentBackgroundStyle == 1) {
			this.footerText.setVisibility(View.GONE);
			this.titleText.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dividerHeight));
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			dividerParams.leftMargin = (int) context.getResources().getDimension(R.dimen.horizontalMargin);
			dividerParams.rightMargin = (int) context.getResources().getDimension(R.dimen.horizontalMargin);
			View divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(R.color.dividerColor));
			container.addView(divider, dividerParams);
		}
		else if (currentBackgroundStyle == 2) {
			// Style 2 shows the footer and adds a full-width shortDividerHeight strip in
			// backgroundColor along the bottom, with no side margins.
			this.footerText.setVisibility(View.VISIBLE);
			this.titleText.setTextColor(context.getResources().getColor(R.color.textColor));
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.shortDividerHeight));
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			View divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(R.color.backgroundColor));
			container.addView(divider, dividerParams);
		}
		else if (currentBackgroundStyle == 3) {
			// Style 3 gives the container its own background and 20-pixel side and bottom margins,
			// and turns the footer into a padded badge inset 250 pixels per side; these are raw
			// pixels, not dp, and no divider is added.
			this.titleText.setTextColor(context.getResources().getColor(R.color.titleTextColor));
			this.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.container_background));
			ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
			containerParams.bottomMargin = 20;
			containerParams.leftMargin = 20;
			containerParams.rightMargin = 20;
			this.footerText.setVisibility(View.VISIBLE);
			this.footerText.setTextColor(context.getResources().getColor(R.color.footerTextColor));
			this.footerText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.footer_background));
			ViewGroup.MarginLayoutParams footerParams = (ViewGroup.MarginLayoutParams) this.footerText.getLayoutParams();
			footerParams.leftMargin = 250;
			footerParams.rightMargin = 250;
			this.footerText.setPadding(0, 10, 0, 10);
		}
		else if (currentBackgroundStyle == 4) {
			// Style 4 hides the title, sets 10dp margins through DensityUtils.dpToPx, styles the
			// footer as a 125x32dp clear-cache button and adds a bottom divider.
			this.titleText.setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			containerParams.bottomMargin = DensityUtils.dpToPx(10, displayMetrics);
			containerParams.leftMargin = DensityUtils.dpToPx(10, displayMetrics);
			containerParams.rightMargin = DensityUtils.dpToPx(10, displayMetrics);
			// The footer is hidden here even though the next lines style it as a button.
			this.footerText.setVisibility(View.GONE);
			this.footerText.setTextColor(context.getResources().getColor(R.color.inactiveTextColor));
			this.footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			this.footerText.setText(context.getResources().getText(R.string.clearCache));
			this.footerText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
			// This cast requires footerText to sit directly in a RelativeLayout.
			RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) this.footerText.getLayoutParams();
			footerParams.bottomMargin = DensityUtils.dpToPx(15, displayMetrics);
			footerParams.width = DensityUtils.dpToPx(125, displayMetrics);
			footerParams.height = DensityUtils.dpToPx(32, displayMetrics);
			this.footerText.setLayoutParams(footerParams);
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dividerHeight));
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			View divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(R.color.dividerColor));
			container.addView(divider, dividerParams);		
		}
	}

	/**
	 * storageView is null when the inflated layout has no R.id.storageView, so callers must check
	 * the result.
	 */
	public final StorageManageView getStorageView() {
		if (this.storageView == null) {
			return null;
		}
		return this.storageView;
	}
	
	/**
	 * Collapsing sets the card to GONE with a zero size so the RecyclerView item takes no space;
	 * expanding restores wrap-content height and full width.
	 */
	public final void setExpanded(boolean expand) {
		// The cast requires itemView to carry RecyclerView.LayoutParams, or it throws
		// ClassCastException.
		RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
		if (expand) {
			param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			this.itemView.setVisibility(View.VISIBLE);
		} else {
			this.itemView.setVisibility(View.GONE);
			param.height = 0;
			param.width = 0;
		}
		// The size fields were edited on the existing params object; setLayoutParams applies them.
		itemView.setLayoutParams(param);
	}
	
	/**
	 * The same view as itemView, kept from the constructor.
	 */
	public final View getRootView() {
		return this.rootView;
	}
}
