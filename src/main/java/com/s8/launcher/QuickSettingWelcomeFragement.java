/*
 * Shows the welcome page at step 0 of the setup wizard by inflating its layout; it holds no state
 * of its own.
 */
package com.s8.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedex.theme.slauncher.galaxy.s9.R;

public final class QuickSettingWelcomeFragement extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false returns the inflated view without attaching it; the fragment framework
        // adds it to the container.
        return inflater.inflate(R.layout.quick_setting_wel_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
