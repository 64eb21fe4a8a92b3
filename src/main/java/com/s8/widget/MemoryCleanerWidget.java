/*
 * Desktop widget that shows used and free memory as text and as a percentage bar, with a
 * quick-clean part whose clicks go to FastCleanClickListener. Each attach refreshes the figures
 * and saves them in cleanup_widget_pref, which MemoryCleanTask reads as the starting point for its
 * animation.
 */
package com.s8.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.s8.cleanupwidget.MemoryFormatter;
import com.s8.cleanupwidget.MemoryManager;
import com.s8.launcher.LauncherKKWidgetHostView;
import com.s8.launcher.data.UserFonts;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * 内存清理widget，显示已用/剩余内存和进度条
 */
public final class MemoryCleanerWidget extends LauncherKKWidgetHostView {

	Context context;
	/**
	 * True while a MemoryCleanTask is running; that task sets it and clears it.
	 */
	boolean cleaning;
	ProgressBar progressBar;
	TextView usedMemView;
	TextView freeMemView;

	public MemoryCleanerWidget(Context context) {
		super(context);
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any failure while inflating or looking up views is swallowed and leaves the views null,
		// which is why onAttachedToWindow checks them for null.
		try {
			inflater.inflate(R.layout.cleaner_widget_base, this);
			View fastclean = findViewById(R.id.part_fastclean);
			usedMemView = (TextView) findViewById(R.id.used_mem);
			freeMemView = (TextView) findViewById(R.id.last_mem);
			
			Typeface typeface = UserFonts.getTypefaceFromPref(this.context);
			if (typeface != null) {
				int style = UserFonts.getTypefaceStyleFromPref(this.context);
				usedMemView.setTypeface(typeface, style);
				freeMemView.setTypeface(typeface, style);
			}
			progressBar = (ProgressBar) findViewById(R.id.memory_progress);
			fastclean.setOnClickListener(new FastCleanClickListener(this));
		} catch (Exception e) {}
	}

	@Override
	protected final void onAttachedToWindow() {
		long totalMemory = MemoryManager.getTotalMemory();
		long usedMemory = totalMemory - MemoryManager.getAvailMemory(context);
		
		String usedText = MemoryFormatter.formatSize(usedMemory);
		String freeText = MemoryFormatter.formatSize(MemoryManager.getAvailMemory(context));
		if (usedMemView != null) {
			usedMemView.setText(context.getString(R.string.cleaner_widget_memory_used, usedText));
		}
		if (freeMemView != null) {
			freeMemView.setText(context.getString(R.string.cleaner_widget_memory_free, freeText));
		}
		
		if (progressBar != null) {
			// For example, 4096 MiB total with 1024 MiB available gives 0.75, shown as 75.
			float curProgress = (float)usedMemory / totalMemory;
			progressBar.setProgress(Math.round(100 * curProgress));
			
			// These values are saved only when a progress bar exists. The RemainMemorySize key
			// holds used memory, not free memory.
			SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
			pref.edit().putLong("RemainMemorySize", usedMemory).commit();
			pref.edit().putFloat("progress", curProgress).commit();
		}
		super.onAttachedToWindow();
	}
}
