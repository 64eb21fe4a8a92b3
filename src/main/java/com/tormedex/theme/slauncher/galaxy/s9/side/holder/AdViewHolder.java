/*
 * View holder for a native ad row that stays hidden until bind receives an ad. bind fills the
 * title and body and sizes an icon request from the current drawable or a default dimension. It
 * hands the download to an AdIconCallback, which draws the badge with this holder's canvas and
 * sets the icon. It then plays a bounce scale on the icon and installs a click listener. The
 * bounds rect is shared scratch space that OutsideTouchListener also writes.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.tormedex.theme.slauncher.galaxy.s9.R;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    /**
     * When the icon has no drawable, bind reads whatever this rect last held, which may be a hit
     * rectangle written by OutsideTouchListener.
     */
    Rect bounds = new Rect();
    BitmapDrawable badge;
    Canvas canvas;
    private RelativeLayout root;
    private ViewGroup parent;
    private TextView titleView;
    private TextView subtitleView;
    private NativeAd adItem;
    /** Picasso holds its targets weakly; this keeps the icon's until it has loaded. */
    private AdIconCallback iconCallback;

    public AdViewHolder(View view, ViewGroup parent) {
        super(view);
        this.root = (RelativeLayout) view;
        this.root.setVisibility(View.GONE);
        this.parent = parent;
        this.iconView = (ImageView) this.root.findViewById(R.id.adIcon);
        this.titleView = (TextView) this.root.findViewById(R.id.adTitle);
        this.subtitleView = (TextView) this.root.findViewById(R.id.adSubtitle);

        // badge and canvas exist only when a parent is given. Without one they stay null, and the
        // icon callback's drawing throws inside its own catch, so the icon shows without a badge.
        if (this.parent != null) {
            badge = ((BitmapDrawable) this.parent.getResources().getDrawable(R.drawable.ad_badge));
            badge.setBounds(0, 0, badge.getBitmap().getWidth(), badge.getBitmap().getHeight());
            canvas = new Canvas();
        }
    }

    public final void bind(NativeAd nativeAd) {

        // Rebinding the same ad object returns early, so the icon is not reloaded and the bounce
        // is not replayed.
        if (nativeAd == null || nativeAd == adItem)
            return;

        if (this.root.getVisibility() != View.VISIBLE) {
            this.root.setVisibility(View.VISIBLE);
        }

        this.titleView.setText(nativeAd.getAdTitle());
        this.subtitleView.setText(nativeAd.getAdBody());

        String imageUrl = nativeAd.getAdIcon().getUrl();

        Drawable drawable = this.iconView.getDrawable();
        if (drawable != null) {
            drawable.copyBounds(bounds);
        }

        int width = bounds.width();
        int height = bounds.height();

        // Fall back to the default icon size when the current drawable has no usable bounds
        if (width <= 0 || height <= 0) {
            // Both sides come from the same dimension, so the fallback request is always square.
            width = this.root.getContext().getResources().getDimensionPixelOffset(
                    R.dimen.adIconSize
            );
            height = this.root.getContext().getResources().getDimensionPixelOffset(
                    R.dimen.adIconSize
            );
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // Each load gets a fresh target that replaces the field; with an empty URL no request
            // is made and the previous icon stays.
            iconCallback = new AdIconCallback(this);
            Picasso.with(this.root.getContext()).load(imageUrl).resize(width, height).into(iconCallback);
        }
        adItem = nativeAd;

        View view = iconView;
        ObjectAnimator ofFloatX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.2F, 1.0F);
        ObjectAnimator ofFloatY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.2F, 1.0F);
        // The pivot is the centre of the measured size, using integer division, so a 97 px wide
        // view pivots at 48; before the first measure both sizes are 0, so scaling grows from the
        // top-left corner.
        view.setPivotX((float) (view.getMeasuredWidth() / 2));
        view.setPivotY((float) (view.getMeasuredHeight() / 2));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ofFloatX, ofFloatY);
        set.setInterpolator(new BounceInterpolator());
        // Scale runs 1.0 to 1.2 and back to 1.0 over 1400 ms, with the bounce interpolator applied
        // to the whole run.
        set.setDuration(1400).start();
        this.root.setOnClickListener(new AdClickListener(this));
    }
}
