package com.tormedex.theme.slauncher.galaxy.s9.side.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Paints the badge onto the loaded bitmap itself, or onto a copy when it is immutable, and then
 * shows that bitmap in the owner's icon.
 */
final class AdIconCallback implements Target {
    final AdViewHolder owner;

    AdIconCallback(final AdViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A canvas draws only on a mutable bitmap, so the badge goes on a copy of an immutable one.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        try {
            // Draw the badge over the bottom-right corner of the loaded icon
            owner.canvas.setBitmap(bitmap);
            owner.canvas.save();
            // The badge sits 3 px in from the right edge and flush with the bottom. For a 100 x
            // 100 bitmap and a 24 x 24 badge, this translates by (73, 76).
            owner.canvas.translate(bitmap.getWidth() - owner.badge.getBounds().width() - 3, bitmap.getHeight() - owner.badge.getBounds().height());
            owner.badge.draw(owner.canvas);
            owner.canvas.restore();
        } catch (Exception e) {
        }
        // Shown even when the badge could not be drawn.
        owner.iconView.setImageBitmap(bitmap);
    }
}
