/*
 * Draws a folder icon's preview as a stack of up to three item icons: the front item at full size,
 * rear items smaller, shifted and whitened. It also animates items into that stack.
 * computePreviewDrawingParams caches geometry derived from icon size and preview width.
 * computePreviewItemDrawingParams turns a slot index into translation, scale and overlay alpha
 * from that geometry, and drawPreviewItem applies them to a canvas. mParams is one reused scratch
 * object shared by drawing and drag animation. While mAnimating is set, drawPreviewItems draws
 * only mAnimParams, the first item being animated in.
 */
package com.s8.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

final class FolderPreviewStyleProvider$FolderPreviewStyleStackProvider extends FolderPreviewStyleProvider {
    /** Scaled preview icons are drawn smoothed. */
    private static final DrawFilter sPreviewFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * These geometry fields are filled by computePreviewDrawingParams and read by all item, draw
     * and animation math, so that method must run before them.
     */
    private int mAvailableSpaceInPreview;
    private float mBaselineIconScale;
    private int mBaselineIconSize;
    private int mIntrinsicIconSize;
    private float mMaxPerspectiveShift;
    private int mPreviewOffsetX;
    private int mPreviewOffsetY;
    /**
     * Scratch rect holding a drawable's own bounds while drawPreviewItem temporarily resizes it.
     */
    Rect mOldBounds = new Rect();
    boolean mAnimating = false;
    /**
     * Overwritten on every use by drawing and by animateDragView, so nothing may keep values in it
     * between calls.
     */
    private FolderPreviewStyleProvider$PreviewItemDrawingParams mParams = new FolderPreviewStyleProvider$PreviewItemDrawingParams(0.0F, 0.0F, 0.0F, 0);
    FolderPreviewStyleProvider$PreviewItemDrawingParams mAnimParams = new FolderPreviewStyleProvider$PreviewItemDrawingParams(0.0F, 0.0F, 0.0F, 0);
    /**
     * -1 differs from any real width, so the first computePreviewDrawingParams call recomputes the
     * geometry.
     */
    private int mTotalWidth = -1;

    FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(FolderIcon icon) {
        super(icon);
    }

    // Items further back in the stack are drawn smaller, shifted and whitened
    private FolderPreviewStyleProvider$PreviewItemDrawingParams computePreviewItemDrawingParams(int index, FolderPreviewStyleProvider$PreviewItemDrawingParams params) {
        // Slot 0 gives closeness 1.0, slot 1 gives 0.5 and slot 2 gives 0.0. Scale factors are
        // then 1.0, 0.825 and 0.65, and the shift is 0, half or all of mMaxPerspectiveShift.
        float closeness = (float)(3 - index - 1) * 1.0F / 2.0F;
        float scaleFactor = 1.0F - 0.35F * (1.0F - closeness);
        float transX = (1.0F - closeness) * this.mMaxPerspectiveShift;
        // scaled first holds the item's pixel size; it is reused below for the canvas scale
        // factor.
        float scaled = scaleFactor * (float)this.mBaselineIconSize;
        float sizeDelta = (1.0F - scaleFactor) * (float)this.mBaselineIconSize;
        // scaled + sizeDelta always equals mBaselineIconSize, so the front item sits
        // bottom-aligned and each rear item is raised by its transX.
        float transY = (float)this.mAvailableSpaceInPreview - (scaled + transX + sizeDelta) + (float)this.mFolderIcon.getPaddingTop();
        // Adding sizeDelta puts a shrunken item's right edge at the front item's right edge plus
        // the perspective shift.
        transX = transX + sizeDelta;
        // The canvas scale multiplies the intrinsic size, so the slot factor is combined with
        // mBaselineIconScale.
        scaled = scaleFactor * this.mBaselineIconScale;
        // White overlay alpha grows toward the back: 0, 40 and 80 for slots 0, 1 and 2.
        float alphaValue = (1.0F - closeness) * 80.0F;
        int overlayAlpha = (int)alphaValue;
        // Null allocates a new params object; otherwise the given one is overwritten and returned.
        if(params == null) {
            return new FolderPreviewStyleProvider$PreviewItemDrawingParams(transX, transY, scaled, overlayAlpha);
        } else {
            params.transX = transX;
            params.transY = transY;
            params.scale = scaled;
            params.overlayAlpha = overlayAlpha;
            return params;
        }
    }

    private void drawPreviewItem(Canvas canvas, FolderPreviewStyleProvider$PreviewItemDrawingParams params) {
        canvas.save();
        // Preview offsets are added here, at draw time, because item params are relative to the
        // preview area.
        canvas.translate(params.transX + (float)this.mPreviewOffsetX, params.transY + (float)this.mPreviewOffsetY);
        canvas.scale(params.scale, params.scale);
        Drawable drawable = params.drawable;
        canvas.setDrawFilter(sPreviewFilter);
        if(drawable != null) {
            // The drawable belongs to the item's TextView, so its bounds and color filter are set
            // only for this draw and then put back.
            this.mOldBounds.set(drawable.getBounds());
            drawable.setBounds(0, 0, this.mIntrinsicIconSize, this.mIntrinsicIconSize);
            drawable.setFilterBitmap(true);
            // SRC_ATOP tints only the icon's own pixels, whitening it by overlayAlpha.
            drawable.setColorFilter(Color.argb(params.overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setBounds(this.mOldBounds);
        }

        canvas.restore();
    }

    @Override
    public final void animateDragView(DragLayer dragLayer, DragView dragView, Rect fromRect, Rect toRect, float scale, int index, Runnable onComplete) {
        int[] center = new int[2];
        // Indexes past the stack are clamped to 3. Slot 3 yields closeness -0.5, scale 0.475 and
        // alpha 120.
        this.mParams = this.computePreviewItemDrawingParams(Math.min(3, index), this.mParams);
        // The drop target is in icon coordinates, so the offsets go into mParams itself. The next
        // compute call overwrites them.
        this.mParams.transX = this.mParams.transX + (float)this.mPreviewOffsetX;
        this.mParams.transY = this.mParams.transY + (float)this.mPreviewOffsetY;
        // Centre of the item as drawn: its origin plus half of the intrinsic size times the slot's
        // scale.
        float centerX = this.mParams.transX + this.mParams.scale * (float)this.mIntrinsicIconSize / 2.0F;
        float centerY = this.mParams.transY + this.mParams.scale * (float)this.mIntrinsicIconSize / 2.0F;
        center[0] = Math.round(centerX);
        center[1] = Math.round(centerY);
        float finalScale = this.mParams.scale;
        // Positions and scale are converted by the caller's scale so they match the drag layer.
        center[0] = Math.round((float)center[0] * scale);
        center[1] = Math.round((float)center[1] * scale);
        // Moves toRect so the drag view's centre lands on the item's centre.
        toRect.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);
        finalScale = finalScale * scale;
        // Drops into one of the three visible slots pass 0.5 for this argument; later positions
        // pass 0.0.
        dragLayer.animateView(dragView, fromRect, toRect, index < 3?0.5F:0.0F, finalScale, finalScale, 400, new DecelerateInterpolator(2.0F), new AccelerateInterpolator(2.0F), onComplete, 0, null);
    }

    @Override
    public final void animateFirstItem(Drawable drawable, int duration, final AnimatorListenerAdapter listener) {
        // Geometry is brought up to date from the new drawable before the slot-0 target is
        // computed.
        this.computePreviewDrawingParams(drawable);
        FolderPreviewStyleProvider$PreviewItemDrawingParams finalParams = this.computePreviewItemDrawingParams(0, null);
        // The start centres the drawable at its intrinsic size in the preview area. Integer
        // division happens before the float conversion.
        float startX = (float)((this.mAvailableSpaceInPreview - drawable.getIntrinsicWidth()) / 2);
        float startY = (float)((this.mAvailableSpaceInPreview - drawable.getIntrinsicHeight()) / 2) + (float)this.mFolderIcon.getPaddingTop();
        this.mAnimParams.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // The update listener gets the start point and slot-0 target; the end listener wraps the
        // caller's listener.
        animator.addUpdateListener(new FolderPreviewStyleProvider$FolderPreviewStyleStackProvider$1(this, startX, finalParams, startY));
        animator.addListener(new FolderPreviewStyleProvider$FolderPreviewStyleStackProvider$2(this, listener));
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public final void computePreviewDrawingParams(int iconSize, int totalWidth) {
        // The size is scaled first, so the cache check below compares scaled sizes.
        float scale = FolderIcon.getFolderIconScale(this.mFolderIcon.getContext(), this.mFolderIcon.getFolderInfo());
        iconSize = (int)((float)iconSize * scale);
        // Recomputes only when the scaled size or the width changed. For example, 100 px of space
        // and a 60 px icon give a span of 90, a padded size of 74, a scale of about 1.216, a
        // baseline of 72 and a shift of about 17.3.
        if(this.mIntrinsicIconSize != iconSize || this.mTotalWidth != totalWidth) {
            DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            this.mIntrinsicIconSize = iconSize;
            this.mTotalWidth = totalWidth;
            int previewSize = FolderIcon$FolderRingAnimator.sPreviewSize;
            int previewPadding = FolderIcon$FolderRingAnimator.sPreviewPadding;
            this.mAvailableSpaceInPreview = (int)((float)(previewSize - previewPadding * 2) * scale);
            int baselineSpan = (int)((float)(this.mAvailableSpaceInPreview / 2) * 1.8F);
            int paddedIconSize = (int)((float)this.mIntrinsicIconSize * 1.24F);
            this.mBaselineIconScale = 1.0F * (float)baselineSpan / (float)paddedIconSize;
            this.mBaselineIconSize = (int)((float)this.mIntrinsicIconSize * this.mBaselineIconScale);
            this.mMaxPerspectiveShift = (float)this.mBaselineIconSize * 0.24F;
            this.mPreviewOffsetX = (this.mTotalWidth - this.mAvailableSpaceInPreview) / 2;
            this.mPreviewOffsetY = (int)((float)(profile.folderBackgroundOffset + FolderIcon$FolderRingAnimator.sPreviewPadding) * scale);
        }

    }

    @Override
    public final void drawPreviewItems(Canvas canvas) {
        // Folders with a custom icon draw no item preview.
        if(!this.mFolderIcon.getFolderInfo().customIcon) {
            Folder folder = this.mFolderIcon.mFolder;
            // The item-count check guards items.get(0) below when not animating.
            if(folder != null && (folder.getItemCount() != 0 || this.mAnimating)) {
                ArrayList items = folder.getItemsInReadingOrder();
                if(this.mAnimating) {
                    this.computePreviewDrawingParams(this.mAnimParams.drawable);
                } else {
                    this.computePreviewDrawingParams(((TextView)items.get(0)).getCompoundDrawables()[1]);
                }

                if(!this.mAnimating) {
                    // Drawn from the rearmost slot down to 0, so the front item is painted last,
                    // on top.
                    for(int index = Math.min(items.size(), 3) - 1; index >= 0; --index) {
                        TextView itemView = (TextView)items.get(index);
                        // Items in mHiddenItems leave their slot empty, but the other items keep
                        // their slot positions.
                        if(!this.mFolderIcon.mHiddenItems.contains(itemView.getTag())) {
                            Drawable drawable = itemView.getCompoundDrawables()[1];
                            this.mParams = this.computePreviewItemDrawingParams(index, this.mParams);
                            this.mParams.drawable = drawable;
                            this.drawPreviewItem(canvas, this.mParams);
                        }
                    }
                } else {
                    this.drawPreviewItem(canvas, this.mAnimParams);
                }

            }
        }
    }

    @Override
    public final int getPreviewBackground() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public final int getStyle() {
        return 0;
    }


}
