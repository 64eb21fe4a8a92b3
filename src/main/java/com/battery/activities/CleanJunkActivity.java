/*
 * Shows the summed size of the internal and external cache folders. On the clean button it calls
 * CleanHelper.clean and measures again, so the text shows what is left. The size walk runs on the
 * main thread, both in onCreate and after each clean.
 */
package com.battery.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.charging.tools.CleanHelper;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.io.File;

/**
 * Junk cleaner: shows how much the app's cache files take, and deletes them on "Clean".
 */
public class CleanJunkActivity extends Activity implements View.OnClickListener {
    private TextView junkSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_junk);
        junkSizeText = findViewById(R.id.junkSizeText);
        findViewById(R.id.cleanButton).setOnClickListener(this);
        showJunkSize();
    }

    @Override
    public void onClick(View v) {
        CleanHelper.clean(this);
        showJunkSize();
    }

    private void showJunkSize() {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // null as 0.
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        junkSizeText.setText(getString(R.string.junkFoundFormat, Formatter.formatFileSize(this, size)));
    }

    private static long sizeOf(File file) {
        // A folder lists its children and is summed recursively. A plain file gives listFiles null
        // and counts by its length, as does a folder that cannot be listed. A listed folder's own
        // entry size is never added.
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }
}
