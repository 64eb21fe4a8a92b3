/*
 * Replaces ListPreference's own dialog with a single-choice AlertDialog that marks the current
 * value. A tap closes it, asks the change listener, and on approval sets the value and commits it
 * straight to the default shared preferences.
 */
package com.s8.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

/**
 * A list preference whose dialog also works when no preference screen holds it: the choices show
 * in a dialog of its own, and a choice that the change listener accepts is stored under the key.
 */
public class MaterialListPreference extends ListPreference implements DialogInterface.OnClickListener {

    public MaterialListPreference(Context context) {
        super(context);
    }

    @Override
    public void showDialog(Bundle state) {
        // findIndexOfValue gives -1 for a null or unknown value, which leaves no row checked.
        new AlertDialog.Builder(getContext()).setTitle(getTitle())
                .setSingleChoiceItems(getEntries(), findIndexOfValue(getValue()), this).show();
    }

    /** A choice in the list. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String value = getEntryValues()[which].toString();
        if (callChangeListener(value)) {
            setValue(value);
            // setValue stores a value only through an attached preference manager; this
            // synchronous write reaches the default shared preferences in any case.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(getKey(), value).commit();
        }
    }
}
