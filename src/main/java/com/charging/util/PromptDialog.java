/*
 * Builds an AlertDialog up front and fills it through chained setters. show must run after
 * setPositiveButton, because the button view only exists once the dialog is shown. The listener
 * receives the button view, not the dialog, so it has to call dismiss itself.
 */
package com.charging.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message with a title and one button. The button's listener decides when the prompt closes.
 */
public class PromptDialog {
    private final AlertDialog dialog;
    private View.OnClickListener positiveListener;

    public PromptDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public PromptDialog setMessage(int messageId) {
        dialog.setMessage(dialog.getContext().getText(messageId));
        return this;
    }

    public PromptDialog setTitle(int titleId) {
        dialog.setTitle(titleId);
        return this;
    }

    public PromptDialog setPositiveButton(int textId, View.OnClickListener listener) {
        // A null dialog listener still makes the button appear; the real handler is attached in
        // show.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getText(textId),
                (DialogInterface.OnClickListener) null);
        // Kept until show, when the button exists.
        positiveListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
        if (positiveListener != null) {
            // replaces the button's own handler, which would close the prompt on every tap
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
