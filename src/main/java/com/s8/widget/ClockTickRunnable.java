/*
 * Reads the current time, converts the hour to the system's 12- or 24-hour setting, splits hour
 * and minute into tens and units with one digit image for each, and then refreshes the date.
 */
package com.s8.widget;

import android.text.format.DateFormat;
import android.text.format.Time;

/** Shows the current time in the clock's digit images (12 or 24 hours as the system is set) and the date. */
final class ClockTickRunnable implements Runnable {
    final ClockWidgetView clock;

    ClockTickRunnable(ClockWidgetView clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        Time now = new Time();
        now.setToNow();
        int hour = now.hour;
        if (!DateFormat.is24HourFormat(clock.getContext())) {
            // Maps 0 to 12 and 13–23 to 1–11: hour 0 gives 12, 15 gives 3, and 12 stays 12.
            hour = hour % 12 == 0 ? 12 : hour % 12;
        }
        int minute = now.minute;
        // digitResIds is indexed 0–9. The hour is at most 23 and the minute at most 59, so every
        // index is in range: 9:05 sets 0, 9, 0, 5.
        clock.hourTens.setImageResource(ClockWidgetView.digitResIds[hour / 10]);
        clock.hourDigit.setImageResource(ClockWidgetView.digitResIds[hour % 10]);
        clock.minuteTens.setImageResource(ClockWidgetView.digitResIds[minute / 10]);
        clock.minuteDigit.setImageResource(ClockWidgetView.digitResIds[minute % 10]);
        clock.updateDate();
    }
}
