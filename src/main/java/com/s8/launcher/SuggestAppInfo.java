/*
 * Holds an app suggestion, with its campaign id, click and market URLs, package name and an
 * optional native ad, on top of the usual app info. As a Picasso target it receives the icon image
 * once it has loaded, stores it as the icon and redraws the icon view last linked with setTag if
 * that view still exists.
 */
package com.s8.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public final class SuggestAppInfo extends AppInfo implements Target {

    public String campId;
    public int infoType;
    public String mClickCallbackUrl;
    public String mMarketUrl;
    public NativeAd mNativeAd;
    public String mPkgName;
    /**
     * Held weakly so a loaded image does not keep a discarded icon view in memory.
     */
    private WeakReference mTextViewWeak;
    
    public String mPidHead = "";
    public boolean isAdClicked = false;
    public String mOfferSource = "";
    
    public SuggestAppInfo() {
        super();
        // Both constructors force item type 0.
        itemType = 0;
    }
    
    public SuggestAppInfo(AppInfo info) {
        super(info);
        itemType = 0;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap is stored even when no view is linked, so a view bound later can show it.
        iconBitmap = bitmap;
        PagedViewIcon textView;
        if (mTextViewWeak != null && (textView = (PagedViewIcon)mTextViewWeak.get()) != null) {
            textView.applyFromApplicationInfo(this, null);
        }
    }

    public final void setTag(PagedViewIcon v) {
        if (v != null) {
            // Passing null drops the link, so later loads update no view.
            mTextViewWeak = new WeakReference(v);
        } else if (mTextViewWeak != null){
            mTextViewWeak.clear();
        }
    }
}
