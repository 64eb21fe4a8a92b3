package com.s8.launcher;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** Starts the app of the tapped T9 result. */
final class ResultClickListener implements AdapterView.OnItemClickListener {
    private final TNineAppSearch mSearch;

    ResultClickListener(TNineAppSearch search) {
        mSearch = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            mSearch.mLauncher.startActivity(((AppInfo) parent.getItemAtPosition(position)).intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(mSearch.getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
