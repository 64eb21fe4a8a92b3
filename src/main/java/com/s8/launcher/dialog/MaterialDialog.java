/*
 * Wraps a platform Dialog built from R.layout.material_dialog and looks up its title, message,
 * content frame and two buttons once in the constructor. Each setter fills one of those views,
 * makes it visible and returns the same object, so calls chain into show(). Both buttons send
 * their clicks to this object's onClick, which forwards the click to the listener stored for that
 * button or, when there is none, dismisses the dialog. Views whose setter is never called keep the
 * visibility the layout gives them.
 */
package com.s8.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * A dialog with a title, a message or a content view and up to two buttons. The setters return
 * the dialog, so a dialog is built in one chain and shown.
 */
public class MaterialDialog implements View.OnClickListener {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final Button mPositive;
    private final Button mNegative;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // The title feature must be requested before setContentView adds content; the layout's own
        // title view takes its place.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.material_dialog);
        mTitle = mDialog.findViewById(R.id.dialog_title);
        mMessage = mDialog.findViewById(R.id.dialog_message);
        mContent = mDialog.findViewById(R.id.dialog_content);
        mPositive = mDialog.findViewById(R.id.dialog_positive);
        mNegative = mDialog.findViewById(R.id.dialog_negative);
        // This object is the buttons' only click listener, so the button setters just store a
        // listener and never re-register it.
        mPositive.setOnClickListener(this);
        mNegative.setOnClickListener(this);
    }

    public MaterialDialog setTitle(int title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setContentView(View view) {
        // Clears any earlier content view first, so calling this twice shows only the latest view;
        // the view fills the width and takes the height it needs.
        mContent.removeAllViews();
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** A null listener makes the button only close the dialog. */
    public MaterialDialog setPositiveButton(int text, View.OnClickListener listener) {
        mPositive.setText(text);
        mPositive.setVisibility(View.VISIBLE);
        // Read later by onClick. A non-null listener replaces the dismiss step, so it must call
        // dismiss() itself if the dialog should close.
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositive.setText(text);
        mPositive.setVisibility(View.VISIBLE);
        mPositiveListener = listener;
        return this;
    }

    /** A null listener makes the button only close the dialog. */
    public MaterialDialog setNegativeButton(int text, View.OnClickListener listener) {
        mNegative.setText(text);
        mNegative.setVisibility(View.VISIBLE);
        mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public MaterialDialog setCancel(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public MaterialDialog show() {
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the positive button is treated as the negative one, which holds
        // because only these two buttons are registered here.
        View.OnClickListener listener = v == mPositive ? mPositiveListener : mNegativeListener;
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
