/*
 * Has no screen of its own. On first creation it asks for any image through ACTION_GET_CONTENT;
 * when the result comes back it decodes the image, shrinks it and writes it as a PNG to the app's
 * files directory, named by item id. It finishes whether or not a picture was stored.
 */
package com.s8.widget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Chooses the picture of a photo frame: the system's picker gives an image, which is stored
 * (at most 512 px a side) as the frame item's picture; ACTION_RAHMEN_SELECTED tells the launcher.
 * Nothing is stored when the choice is cancelled or the image cannot be read.
 */
public class SelectRahmenActivity extends Activity {
    private static final String EXTRA_ITEM_ID = "item_id";
    private static final int MAX_SIZE = 512;

    /** fromSettings goes unused: the callers here pass false. */
    public static void start(Context context, int itemId, boolean fromSettings) {
        context.startActivity(new Intent(context, SelectRahmenActivity.class).putExtra(EXTRA_ITEM_ID, itemId));
    }

    static File getPictureFile(Context context, int itemId) {
        // Item 3's picture is rahmen_3.png in the files directory; RahmenActions reads the same
        // path.
        return new File(context.getFilesDir(), "rahmen_" + itemId + ".png");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, for example on rotation, so the picker is not
        // opened again while its result is still due.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick comes back with RESULT_CANCELED or without a data URI, and goes
        // straight to finish.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                if (picture != null) {
                    // The scale caps the longer side at 512 and never enlarges: 2048x1024 gives
                    // 0.25 and is stored as 512x256, while 300x200 keeps scale 1.
                    float scale = Math.min(1f, (float) MAX_SIZE / Math.max(picture.getWidth(), picture.getHeight()));
                    picture = Bitmap.createScaledBitmap(picture, Math.round(picture.getWidth() * scale), Math.round(picture.getHeight() * scale), true);
                    // If the item id is missing, the picture is written to rahmen_0.png.
                    try (FileOutputStream out = new FileOutputStream(getPictureFile(this, getIntent().getIntExtra(EXTRA_ITEM_ID, 0)))) {
                        // PNG is lossless, so the quality argument has no effect on the output.
                        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    // Sent only after the output stream has been closed, so the whole file is on
                    // disk before the broadcast.
                    sendBroadcast(new Intent(RahmenActions.ACTION_RAHMEN_SELECTED));
                }
            } catch (IOException | SecurityException e) {
                // Nothing is stored, as when the choice is cancelled.
            }
        }
        // Reached on every path, including cancellation and errors.
        finish();
    }
}
