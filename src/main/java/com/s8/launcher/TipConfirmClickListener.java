/*
 * Confirms the hidden-apps tip: it stores "13" under the two-finger-up gesture preference and sets
 * Workspace's static two-finger flag. It then shows a success toast and dismisses the dialog.
 */
package com.s8.launcher;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class TipConfirmClickListener implements View.OnClickListener {
    final TipClickListener tipClickListener;
    final MaterialDialog dialog;
    TipConfirmClickListener(TipClickListener tipClickListener, MaterialDialog dialog) {
        this.tipClickListener = tipClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // commit() writes the preference synchronously, so it is saved before the flag is set and
        // the toast is shown.
        PreferenceManager.getDefaultSharedPreferences(tipClickListener.activity).edit().putString("pref_guesture_two_fingers_up", "13").commit();
        Workspace.sTwoFingersUpDownOn = true;
        Toast.makeText(tipClickListener.activity, R.string.set_up_successful, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
