/*
 * Frames an ImageView with 6 dp of white padding, and each time the window becomes visible fills
 * it from this item's picture file. The path comes from SelectRahmenActivity.getPictureFile, so
 * the widget and the picker use the same file. A tap starts the picker for the same item id.
 */
package com.s8.widget.rahmen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.s8.launcher.DynamicGrid;
import com.s8.launcher.LauncherKKWidgetHostView;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The photo frame widget: the picture chosen for this item in SelectRahmenActivity, in a white
 * frame. A tap chooses another picture.
 */
public final class RahmenActions extends LauncherKKWidgetHostView implements View.OnClickListener {
    /** Sent when a picture was chosen. */
    public static final String ACTION_RAHMEN_SELECTED = "com.s8.widget.rahmen.ACTION_RAHMEN_SELECTED";
    private final int itemId;
    private final ImageView photo;

    public RahmenActions(Context context, int itemId) {
        super(context);
        this.itemId = itemId;
        // The padding lets this view's white background show as a frame around the photo.
        int frame = DynamicGrid.pxFromDp(6, getResources().getDisplayMetrics());
        setPadding(frame, frame, frame, frame);
        setBackgroundColor(Color.WHITE);
        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The light grey shows through while no picture is stored.
        photo.setBackgroundColor(Color.LTGRAY);
        addView(photo, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    /** Shows the chosen picture whenever the home screen shows again, so a new choice appears. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            Bitmap picture = null;
            // A missing file throws FileNotFoundException, which is an IOException, so picture
            // stays null.
            try (FileInputStream in = new FileInputStream(SelectRahmenActivity.getPictureFile(getContext(), itemId))) {
                // decodeStream returns null for data it cannot decode, which also leaves the frame
                // empty.
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // No picture chosen yet: the frame stays empty.
            }
            // Setting null clears any earlier image, so a deleted file shows the grey fill.
            photo.setImageBitmap(picture);
        }
    }

    @Override
    public void onClick(View v) {
        SelectRahmenActivity.start(getContext(), itemId, false);
    }
}
