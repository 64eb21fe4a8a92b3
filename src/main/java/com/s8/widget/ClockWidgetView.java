/*
 * Shows a digital clock from four digit images and a date line, and opens clockIntent when the
 * digits are tapped. Updates come from a tick runnable posted on handler, plus a receiver for
 * minute-tick, time and timezone broadcasts; a second receiver follows screen on and off. Both
 * receivers are registered on attach and released on detach, with boolean flags so each is
 * registered at most once. Window visibility also starts and stops the tick and the time receiver.
 */
package com.s8.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.launcher.LauncherKKWidgetHostView;
import com.s8.widget.clock.ClockInfoProvider;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ClockWidgetView extends LauncherKKWidgetHostView {
	/**
	 * Drawables indexed by digit value, 0 through 9.
	 */
	static final int[] digitResIds = new int[] {
		R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3,
		R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7,
		R.drawable.number_8, R.drawable.number_9};
	private View digitalParent;
	ImageView hourTens;
	ImageView hourDigit;
	ImageView minuteTens;
	ImageView minuteDigit;
	TextView dateView;
	ClockTickRunnable tickRunnable;
	Handler handler;
	Intent clockIntent;
	/**
	 * Tracks registration so that repeated register or unregister calls do nothing, instead of
	 * registering twice or unregistering a receiver that is not registered.
	 */
	private boolean timeReceiverRegistered;
	private final BroadcastReceiver timeReceiver;
	private boolean screenReceiverRegistered;
	private final BroadcastReceiver screenReceiver;

	public ClockWidgetView(Context context) {
		super(context);
		timeReceiver = new TimeChangeReceiver(this);
		screenReceiver = new ScreenStateReceiver(this);
		LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);
		digitalParent = findViewById(R.id.digital_parent);
		hourTens = (ImageView) findViewById(R.id.hour_tens);
		hourDigit = (ImageView) findViewById(R.id.hour_digit);
		minuteTens = (ImageView) findViewById(R.id.minute_tens);
		minuteDigit = (ImageView) findViewById(R.id.minute_digit);
		dateView = (TextView) findViewById(R.id.digital_date);

		tickRunnable = new ClockTickRunnable(this);
		handler = new Handler();
		clockIntent = ClockInfoProvider.getClockIntent(context);
		digitalParent.setOnClickListener(new ClockClickListener(this));
	}

	final void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

		if (!timeReceiverRegistered) {
			// Broadcasts arrive on the view's handler. Before attachment getHandler() is null, so
			// the main thread receives them.
			getContext().registerReceiver(timeReceiver, filter, null, getHandler());
			timeReceiverRegistered = true;
		}
	}
	
	final void unregisterTimeReceiver() {
		if (timeReceiverRegistered) {
			getContext().unregisterReceiver(timeReceiver);
			timeReceiverRegistered = false;
		}
	}

	// 中文环境显示中文日期，其他语言显示英文日期
	final void updateDate() {
		// Only the language code is tested, so any locale whose language is zh takes the Chinese
		// pattern. Every other locale gets an English pattern of short weekday, two-digit day and
		// short month.
		String language = getResources().getConfiguration().locale.getLanguage().toLowerCase();
		if (!language.equals("zh") && !language.equals("zh_CN")) {
			String date = new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
			dateView.setText(date);
		} else {
			String date = new SimpleDateFormat("M\u6708dd\u65e5 EEEE", Locale.CHINA)
					.format(new Date(System.currentTimeMillis()));
			dateView.setText(date);
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		if (handler != null && tickRunnable != null) {
			// Runs the tick runnable at once rather than waiting for the first broadcast.
			handler.post(tickRunnable);
		}
		registerTimeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		if (!screenReceiverRegistered) {
			getContext().registerReceiver(screenReceiver, filter);
			screenReceiverRegistered = true;
		}
		super.onAttachedToWindow();
	}

	// Remove the screen_receiver timetick_receiver
	@Override
	protected final void onDetachedFromWindow() {
		unregisterTimeReceiver();
		if (screenReceiverRegistered) {
			getContext().unregisterReceiver(screenReceiver);
			screenReceiverRegistered = false;
		}
		// Drops any queued tick so that none runs after detach.
		if (handler != null && tickRunnable != null) {
			handler.removeCallbacks(tickRunnable);
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			if (this.tickRunnable != null && this.handler != null) {
				this.handler.post(this.tickRunnable);
				registerTimeReceiver();
			}
		} else if (View.GONE == visibility) {
			if (this.tickRunnable != null && this.handler != null) {
				unregisterTimeReceiver();
				this.handler.removeCallbacks(this.tickRunnable);
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
