/*
 * Brackets the first-item animation with the provider's mAnimating flag and passes the end on to
 * an optional caller listener.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Marks the first-item animation as running while it runs, and tells listener (if any) its end. */
final class FolderPreviewStyleProvider$FolderPreviewStyleStackProvider$2 extends AnimatorListenerAdapter {
    private final FolderPreviewStyleProvider$FolderPreviewStyleStackProvider mProvider;
    private final AnimatorListenerAdapter mListener;

    FolderPreviewStyleProvider$FolderPreviewStyleStackProvider$2(FolderPreviewStyleProvider$FolderPreviewStyleStackProvider provider,
            AnimatorListenerAdapter listener) {
        mProvider = provider;
        mListener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mProvider.mAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mProvider.mAnimating = false;
        // Redraws once more after the flag clears, so the next frame is drawn with the flag off.
        mProvider.mFolderIcon.invalidate();
        if (mListener != null) {
            // The caller hears the end only after the provider's own state is updated.
            mListener.onAnimationEnd(animation);
        }
    }
}
