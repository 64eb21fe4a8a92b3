/*
 * Drives each frame of the stack style's first-item animation. Every update moves the provider's
 * shared mAnimParams from the starting point toward mFinalParams, then asks the folder icon to
 * redraw.
 */
package com.s8.launcher;

import android.animation.ValueAnimator;

/** Moves the first item from the preview's centre (at full size) into the front slot. */
final class FolderPreviewStyleProvider$FolderPreviewStyleStackProvider$1 implements ValueAnimator.AnimatorUpdateListener {
    private final FolderPreviewStyleProvider$FolderPreviewStyleStackProvider mProvider;
    private final float mStartX;
    private final FolderPreviewStyleProvider$PreviewItemDrawingParams mFinalParams;
    private final float mStartY;

    FolderPreviewStyleProvider$FolderPreviewStyleStackProvider$1(FolderPreviewStyleProvider$FolderPreviewStyleStackProvider provider,
            float startX, FolderPreviewStyleProvider$PreviewItemDrawingParams finalParams, float startY) {
        mProvider = provider;
        mStartX = startX;
        mFinalParams = finalParams;
        mStartY = startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        // Linear interpolation: startX 40, a final 10 and fraction 0.5 give 25; fraction 1 lands
        // exactly on the final value.
        mProvider.mAnimParams.transX = mStartX + progress * (mFinalParams.transX - mStartX);
        mProvider.mAnimParams.transY = mStartY + progress * (mFinalParams.transY - mStartY);
        // Scale always starts at 1, whatever the slot's final scale is.
        mProvider.mAnimParams.scale = 1f + progress * (mFinalParams.scale - 1f);
        mProvider.mFolderIcon.invalidate();
    }
}
