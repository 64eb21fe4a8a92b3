/*
 * Handles the edit button of HideAppsShowActivity. In mode 1001 it opens a package picker seeded
 * from the stored hidden-apps string. In mode 1002 it opens a component picker seeded from
 * mShowComs with request code 69. Other modes do nothing.
 */
package com.s8.launcher;

import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class EditClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;
    EditClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.activity.mRequestCode) {
        case 1001:
            ChoseAppsActivity.startActivityForPackageResult(this.activity, this.activity.appsPrefStr, this.activity.getString(R.string.select_app_to_hide));
            break;
        case 1002:
            ChoseAppsActivity.startActivityForComponentNameResult(this.activity, this.activity.mShowComs, null, this.activity.getString(R.string.pref_common_select_application_title), 69);
            break;
        default:
        }

    }

}
