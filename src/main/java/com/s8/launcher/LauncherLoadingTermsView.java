/*
 * Shows a terms screen: a logo, a title, a summary, a ripple button and detail text. The detail
 * text links its "Terms" and "Privacy" words to web pages. Views are looked up and listeners
 * attached in onFinishInflate. The links and button use mLauncher, brother and mSlidingMenu, so
 * setLauncher, setBrother and setSlidingMenuView must run before the user taps. When the ripple
 * finishes, this view and brother go to ExtrasUtil.AnimationAlpha with 200, the workspace becomes
 * visible, and the sliding menu switches to margin touch mode.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.search.view.RippleView;
import com.s8.slidingmenu.lib.SlidingMenu;
import com.tormedex.theme.slauncher.galaxy.s9.R;

public class LauncherLoadingTermsView extends RelativeLayout {

	private TextView title, detail, summary;
	private RippleView go;
	private View logo;

	public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		logo = findViewById(R.id.terms_logo);
		go = (RippleView) findViewById(R.id.terms_go);
		// Shrinks the button to 90 percent of its laid-out size on both axes.
		go.setScaleX(0.9f);
		go.setScaleY(0.9f);
		title = (TextView) findViewById(R.id.terms_title);
		detail = (TextView) findViewById(R.id.terms_detail);
		summary = (TextView) findViewById(R.id.terms_summary);
		go.setRippleListener(new RippleView.RippleListener() {
			@Override
			public void onCompleted(RippleView v) {
				ExtrasUtil.AnimationAlpha(LauncherLoadingTermsView.this, brother, 200, null);
				mLauncher.findViewById(R.id.workspace).setVisibility(View.VISIBLE);
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			}
		});

		String string = getContext().getResources().getString(R.string.native_show);

		SpannableStringBuilder style = new SpannableStringBuilder(string);

		// R.string.native_show must contain "Terms" and "Privacy" in every locale, because indexOf
		// gives -1 otherwise and setSpan rejects a negative start. For "Read Terms", termsStart is 5
		// and termsEnd is 10.
		int termsStart = string.indexOf("Terms");
		int termsEnd = termsStart + "Terms".length();

		style.setSpan(new ClickableSpan() {
			public void onClick(View tv) {

				String url = "http://launcher.example/terms.html";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mLauncher.startActivity(intent);

			}
		}, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// In ARGB, 0x80FFFFFF is white with alpha 128, so each link word draws at about half
		// opacity.
		style.setSpan(new ForegroundColorSpan(0x80FFFFFF), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new UnderlineSpan(), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The word "Privacy" is found the same way as "Terms". The 7-character span covers only
		// the first occurrence.
		int privacyStart = string.indexOf("Privacy");
		int privacyEnd = privacyStart + "Privacy".length();
		style.setSpan(new ClickableSpan() {
			public void onClick(View tv) {
				String url = "http://launcher.example/privacy.html";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mLauncher.startActivity(intent);
			}
		}, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(0x80FFFFFF), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
		// handlers.
		detail.setMovementMethod(LinkMovementMethod.getInstance());
		detail.setText(style);
	}

	Activity mLauncher;

	/**
	 * Both link handlers start the view intent through this activity, so a tap before this setter
	 * runs fails on a null field.
	 */
	public final void setLauncher(Activity launcher) {
		this.mLauncher = launcher;
	}

	private View brother;

	/**
	 * Hides the given view at once, so it stays gone until the ripple completion brings it in. A
	 * null argument throws here.
	 */
	public final void setBrother(View brother) {
		this.brother = brother;
		this.brother.setVisibility(View.GONE);
	}

	private SlidingMenu mSlidingMenu;

	/**
	 * Used only in the ripple completion callback, which sets margin touch mode on the menu.
	 */
	public final void setSlidingMenuView(SlidingMenu menu) {
		this.mSlidingMenu = menu;
	}

}
