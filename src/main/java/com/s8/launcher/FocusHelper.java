/*
 * Maps the four arrow keys to focus directions and moves focus from the given view in that
 * direction.
 */
package com.s8.launcher;

import android.view.KeyEvent;
import android.view.View;

/** Moves the focus between the entries of an edit-mode page with the arrow keys. */
final class FocusHelper {

    private FocusHelper() {
    }

    /** An arrow key moves the focus to the next entry that way; true when it moved. */
    static boolean handleAppsCustomizeKeyEvent(View v, int keyCode, KeyEvent e) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                // Other keys return false so the caller can handle them.
                return false;
        }
        if (e.getAction() != KeyEvent.ACTION_DOWN) {
            // Any action of an arrow key other than the press is consumed without moving, so focus
            // moves only on the press.
            return true;
        }
        View next = v.focusSearch(direction);
        // True only if a view lay that way and took the focus.
        return next != null && next.requestFocus(direction);
    }
}
