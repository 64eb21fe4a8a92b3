/*
 * Touch listener that hands each event on an item's view to a gesture detector and remembers that
 * view, so onFling knows which item was swiped. A fling that is mostly vertical looks up the tool
 * stored for that item's id and direction, and starts it.
 */
package com.s8.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.s8.launcher.setting.data.SettingData;

/**
 * A swipe up or down on a home-screen or dock item runs the launcher action that its gestures
 * give it (DockGesturesInfo); the swipe then is no tap. Other touches go on to the item.
 */
final class Workspace$ItemSwipeListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final Launcher mLauncher;
    private final GestureDetector mDetector;
    private View mView;

    Workspace$ItemSwipeListener(Launcher launcher) {
        mLauncher = launcher;
        mDetector = new GestureDetector(launcher, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        mView = v;
        // The event is consumed only when the detector handled it and the finger is lifting. This
        // keeps a gesture's up event from also counting as a click, while every other event goes
        // on to the view.
        return mDetector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) <= Math.abs(velocityX) || !(mView.getTag() instanceof ItemInfo)) {
            return false;
        }
        // A negative velocityY is upward, so true asks for the swipe-up tool.
        String tool = SettingData.getItemGesture(mLauncher, ((ItemInfo) mView.getTag()).id, velocityY < 0);
        if (tool == null) {
            return false;
        }
        mView.setPressed(false);
        mView.cancelLongPress();
        mLauncher.startTool(tool);
        return true;
    }
}
