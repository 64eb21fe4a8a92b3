/*
 * An image button owning a modal list popup filled from a SimpleDropDownAdapter.
 * toggleDropDownList opens the popup under the anchor it is given, or shuts it if it is open. A
 * chosen row dismisses the popup and goes to the listener as its DropDownItem, looked up in the
 * adapter by position, so setSpinnerAdapter must come before any choice.
 */
package com.s8.launcher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import java.util.HashSet;
import java.util.List;

/**
 * A menu button: toggling it drops its list of items down from an anchor, and choosing an item
 * closes the list and tells the listener.
 */
public class SimpleSpinner extends ImageView implements AdapterView.OnItemClickListener {
    private final ListPopupWindow mPopup;
    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setModal(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopup.setOnItemClickListener(this);
    }

    /** The listener tells items apart by id, so two items must not share one. */
    public void checkItems(List<SimpleDropDownAdapter.DropDownItem> items) {
        // The first id seen twice throws; an empty list passes.
        HashSet<Integer> ids = new HashSet<Integer>();
        for (SimpleDropDownAdapter.DropDownItem item : items) {
            if (!ids.add(item.id)) {
                throw new IllegalArgumentException("duplicate menu id " + item.id);
            }
        }
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
        // The adapter is kept as well, so a clicked position can be turned back into its item.
        mPopup.setAdapter(adapter);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    /** Opens the list below the anchor, or closes it when it is open. */
    public void toggleDropDownList(View anchor) {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
            return;
        }
        // The anchor is set on every opening, so each call can place the list under a different
        // view.
        mPopup.setAnchorView(anchor);
        // The width is a fixed 240 dp, which is 720 px at density 3.
        mPopup.setContentWidth((int) (240 * getResources().getDisplayMetrics().density));
        mPopup.show();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void closeDropDownList() {
        mPopup.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the listener runs, so a listener that opens another window
        // or the list again finds it closed.
        mPopup.dismiss();
        if (mListener != null) {
            mListener.onDropDownItemClick(mAdapter.getItem(position));
        }
    }

    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }
}
