/*
 * Abstract base for widgets drawn like a desktop shortcut icon. The constructor inflates a
 * BubbleTextView label and tags it with a new ShortcutInfo, whose title comes from getTitle and
 * whose intent opens ClearAdDialogActivity. It then applies the desktop label settings. A subclass
 * may add a badge, which resizeBadge sizes from the label's icon and onMeasure places at the
 * icon's top. refreshLabel applies the tagged ShortcutInfo again and resizes the badge.
 */
package com.s8.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.s8.launcher.BubbleTextView;
import com.s8.launcher.DeviceProfile;
import com.s8.launcher.DynamicGrid;
import com.s8.launcher.LauncherAppState;
import com.s8.launcher.LauncherKKWidgetHostView;
import com.s8.launcher.ShortcutInfo;
import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * 基于Shortcut风格Widget的父类
 */
public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {
	protected BubbleTextView label;
	/**
	 * Null in this class; resizeBadge and onMeasure skip it until a subclass assigns it.
	 */
	protected View badge;
	protected Context context;

	public ShortcutStyleWidgetView(Context context) {
		this(context, null);
	}

	public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupLabel();
		// This runs before any subclass field initializers, so badge is set here only if an
		// overridden setupLabel assigned it.
		resizeBadge(this.context);

		// The label text is hidden when the hide-label setting is on or the icon scale is 1.3 or
		// more; otherwise it takes the desktop label colour.
		if (!SettingData.getDesktopHideIconLabel(context) && !(SettingData.getDesktopIconScale(context) >= 1.3F)) {
			label.setTextColor(SettingData.getDesktopIconLabelColor(context));
		} else {
			label.setTextVisibility(false);
		}
	}

	/**
	 * Unlike the other constructors, this one skips setupLabel and the label settings, which
	 * leaves label and context unset.
	 */
	public ShortcutStyleWidgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加载label，并给它设置一个占位的ShortcutInfo
	 */
	protected void setupLabel() {
		LayoutInflater.from(getContext()).inflate(R.layout.application, this);
		// Assumes the inflated label is the first child.
		label = (BubbleTextView) this.getChildAt(0);

		ShortcutInfo shortcut = new ShortcutInfo();
		shortcut.title = getTitle();
		shortcut.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
		shortcut.intent = new Intent(Intent.ACTION_MAIN);
		shortcut.intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.intent.setComponent(new ComponentName(context, ClearAdDialogActivity.class.getName()));
		label.setTag(shortcut);

		label.applyFromShortcutInfo(shortcut, 1);
	}

	public void resizeBadge(Context context) {
		if (badge != null) {
			// Index 1 of getCompoundDrawables is the top drawable. For example, a 144 px icon plus
			// a 24 px clear_icon_width gives a 168 × 168 badge.
			int w = (int) (label.getCompoundDrawables()[1].getBounds().width() + this.getContext().getResources().getDimension(R.dimen.clear_icon_width));
			ViewGroup.LayoutParams lp = this.badge.getLayoutParams();
			lp.width = w;
			lp.height = w;
			this.badge.setLayoutParams(lp);
		}
	}

	/**
	 * 返回label的初始值
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * 重新应用label的ShortcutInfo，并调整badge的大小
	 */
	public final void refreshLabel() {
		if (label != null) {
			Object tag = label.getTag();
			if (tag != null) {
				ShortcutInfo shortcut = (ShortcutInfo) tag;
				label.applyFromShortcutInfo(shortcut, -1);
			}
			resizeBadge(getContext());
		}
	}

	/**
	 * label填满自身，并按单元格高度垂直居中；badge跟随label的顶部位置
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		LauncherAppState app = LauncherAppState.getInstance();
		DeviceProfile profile = app.getDynamicGrid().getDeviceProfile();
		DeviceProfile marginProfile = app.getDynamicGrid().getDeviceProfile();

		final int cellHeight = Math.min(getMeasuredHeight(), profile.cellHeightPx);

		ViewGroup.LayoutParams ll = label.getLayoutParams();
		ll.width = width;
		ll.height = height;
		// Centres a band at most one cell tall. For example, a height of 300 with a cell height of
		// 220 gives 40 px of top padding; a widget shorter than a cell gets 0.
		int topMargin = (int) Math.max(0.0F, (float) (ll.height - cellHeight) / 2);
		int leftMargin = (int) (marginProfile.edgeMarginPx / 2.0F);
		int rightMargin = leftMargin;
		String brand = Build.BRAND;
		// The first test compares two equal literals. Only the search-bar setting and a match on
		// either of two device brands decide whether the label moves up 3 dp.
		if (TextUtils.equals("com.tormedex.theme.slauncher.galaxy.s9", "com.tormedex.theme.slauncher.galaxy.s9")
				&& SettingData.getShowSearchBar(getContext())
				&& (TextUtils.equals(brand, "HONOR") || TextUtils.equals(brand, "Huawei"))) {
			topMargin -= DynamicGrid.pxFromDp(3, this.getResources().getDisplayMetrics());
		}
		label.setPadding(leftMargin, topMargin, rightMargin, 0);

		int iconWidthSpec = MeasureSpec.makeMeasureSpec(ll.width, MeasureSpec.EXACTLY);
		int iconHeightSpec = MeasureSpec.makeMeasureSpec(ll.height, MeasureSpec.EXACTLY);
		label.measure(iconWidthSpec, iconHeightSpec);

		if (badge != null) {
			FrameLayout.LayoutParams blp = (FrameLayout.LayoutParams) badge.getLayoutParams();
			blp.gravity = Gravity.CENTER_HORIZONTAL;
			// Places the badge 1 dp above the label's top padding, centred horizontally. The cast
			// requires the badge to have FrameLayout params.
			blp.topMargin = topMargin - DynamicGrid.pxFromDp(1, this.getResources().getDisplayMetrics());
			int badgeWidthSpec = MeasureSpec.makeMeasureSpec(blp.width, MeasureSpec.EXACTLY);
			int badgeHeightSpec = MeasureSpec.makeMeasureSpec(blp.height, MeasureSpec.EXACTLY);
			badge.measure(badgeWidthSpec, badgeHeightSpec);
		}
	}
}
