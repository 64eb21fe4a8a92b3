/*
 * A popup menu of text rows. addActionItem adds rows tagged with their action ids, and show stores
 * the anchor and drag object and places the popup. A tap dismisses the popup and calls the
 * listener with the row's id. Rows must be added before show, because show measures them to choose
 * where the menu goes.
 */
package com.s8.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The menu that a long press on a home-screen item shows by the item: one row per action. A
 * picked action closes the menu and goes to the listener with the item's view and drag object;
 * a touch outside or back closes it.
 */
public class QuickAction implements View.OnClickListener {
    private final Context mContext;
    private final LinearLayout mActions;
    private final PopupWindow mWindow;
    private QuickAction$onActionListener mListener;
    private View mAnchor;
    private Object mDragObject;

    public QuickAction(Context context) {
        mContext = context;
        mActions = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quick_action, null);
        // Focusable, so the popup takes the back key and outside touches; with a background set,
        // both close it.
        mWindow = new PopupWindow(mActions, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addActionItem(int actionId, int title) {
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.quick_action_item, mActions, false);
        item.setText(title);
        // The tag carries the action id, which onClick reads back.
        item.setTag(actionId);
        item.setOnClickListener(this);
        mActions.addView(item);
    }

    public void setOnActionItemClickListener(QuickAction$onActionListener listener) {
        mListener = listener;
    }

    /** Shows the menu below the anchor, or above it where there is no room below. */
    public void show(View anchor, Object dragObject) {
        mAnchor = anchor;
        mDragObject = dragObject;
        // Measured with no size limit, so the full height is known before the popup is shown.
        mActions.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int height = mActions.getMeasuredHeight();
        // Example: an anchor at y 1500 with height 200, a 400-high menu and a 1920-high root give
        // 2100 > 1920. The menu goes above, with offset -600 from the anchor's bottom, so the
        // menu's bottom meets the anchor's top.
        boolean below = location[1] + anchor.getHeight() + height <= anchor.getRootView().getHeight();
        mWindow.showAsDropDown(anchor, 0, below ? 0 : -anchor.getHeight() - height);
    }

    @Override
    public void onClick(View v) {
        mWindow.dismiss();
        if (mListener != null) {
            // The listener gets the anchor and drag object from the latest show, not the tapped
            // row.
            mListener.onActionClick((Integer) v.getTag(), mAnchor, mDragObject);
        }
    }
}
