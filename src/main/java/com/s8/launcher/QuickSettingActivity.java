/*
 * Runs a first-run setup wizard as a series of pages, with a welcome page at step 0 and setting
 * pages at steps 1 to mTotalPage, shown one at a time in the quick_setting_content container. The
 * left and right buttons call changeStepAndBtnText to move currentStep and relabel the buttons,
 * then call switchFragment to show the fragment kept at that index in fragmentSet, creating it on
 * the first visit. On the last step, the right button reads each page fragment's choices into
 * SettingData. It may then show a dialog that points to the home-app settings; otherwise it kills
 * the process. Leaving the screen finishes the activity, and destroying it sends a broadcast.
 */
package com.s8.launcher;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.s8.customview.ProgressRectView;
import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.NavBarUtils;

import java.util.ArrayList;

public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /** The launcher package that Apply's comparisons name: the package of the launcher's own code. */
    private static final String PACKAGE = QuickSettingActivity.class.getPackage().getName();

    private FragmentManager fragmentManager;
    /**
     * Fragments indexed by step: index 0 is the welcome fragment added in onCreate, and index n is
     * the QuickSettingFragment for step n, appended by switchFragment the first time that step is
     * shown.
     */
    private ArrayList fragmentSet;
    private ProgressRectView mProgressRectView;
    private Button leftBtn;
    private Button rightBtn;
    /**
     * Ranges from 0 to mTotalPage; with mTotalPage at 3 there are four screens, numbered 0 through
     * 3.
     */
    private int currentStep;
    private Resources res;
    private int mTotalPage;
    /**
     * Spacer at the bottom of the layout, sized to the navigation bar height in onCreate.
     */
    private View bottomBlank;
    private LinearLayout rootView;


    /**
     * Left empty so the Back key does nothing; the two buttons are the only way to move between
     * steps.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Each branch updates currentStep first and then shows that step's fragment; the order
        // matters because switchFragment is given the updated step.
        switch (v.getId()) {
            case R.id.left_btn:
                changeStepAndBtnText(true);
                switchFragment(currentStep);
                break;

            case R.id.right_btn:
                changeStepAndBtnText(false);
                switchFragment(currentStep);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.quick_setting_act);
        Window window = this.getWindow();
        DensityUtils.setStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets content draw behind both system bars, which is why bottomBlank is later sized
            // to the navigation bar height.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#4c000000"));
        }

        leftBtn = (Button) this.findViewById(R.id.left_btn);
        rightBtn = (Button) this.findViewById(R.id.right_btn);
        mProgressRectView = (ProgressRectView) this.findViewById(R.id.progress_rect);
        bottomBlank = this.findViewById(R.id.bottom_blank);
        // When a navigation bar exists, the spacer takes its height so the buttons at the bottom
        // are not covered by it.
        if (Utilities.hasNavBar(getResources())) {
            bottomBlank.setVisibility(View.VISIBLE);
            int height = NavBarUtils.getNavigationBarHeight(this);
            ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
            layoutParams.height = height;
            bottomBlank.setLayoutParams(layoutParams);
        } else {
            bottomBlank.setVisibility(View.GONE);
        }
        rootView = (LinearLayout) this.findViewById(R.id.root_view);

        // Three setting pages follow the welcome page; the progress view and the last-step check
        // in changeStepAndBtnText both use this count.
        mTotalPage = 3;
        mProgressRectView.setTotalPage(mTotalPage);
        currentStep = 0;

        fragmentManager = getSupportFragmentManager();
        res = getResources();
        // At step 0 the left button has no text, and pressing it returns early in
        // changeStepAndBtnText.
        leftBtn.setText(null);
        rightBtn.setText(res.getString(R.string.next));

        fragmentSet = new ArrayList();
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        QuickSettingWelcomeFragement welcomeFragment = new QuickSettingWelcomeFragement();
        transaction.replace(R.id.quick_setting_content, welcomeFragment);
        transaction.commit();
        // Stored at index 0 so that indices in fragmentSet match step numbers.
        fragmentSet.add(welcomeFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("quick_setting_destroy");
        // Sent on every destruction, including the one caused by the finish call in onStop.
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Whenever the screen stops being visible, for example when Skip starts the Launcher or a
        // settings screen opens, the wizard ends.
        this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

    /**
     * back is true for the left button. At step 1 the left button means Skip: it starts the
     * launcher and leaves currentStep at 1. On the last step the right button means Apply.
     * Otherwise the step moves by one.
     */
    private void changeStepAndBtnText(boolean back) {
        if (back) {
            // There is nothing to go back to from the welcome page.
            if (currentStep == 0) return;
            else if (currentStep == 1) {
                // Skip leaves currentStep at 1, so the labels stay those of step 1 and onClick
                // shows page 1 again until onStop finishes the activity.
                setResult(RESULT_OK);
                startActivity(new Intent(QuickSettingActivity.this, Launcher.class));
            } else currentStep--;
        } else {
            boolean isDefault = false;

            // Apply: with mTotalPage at 3, this runs when the right button is pressed on step 3,
            // and fragmentSet then holds indices 0 to 3.
            if (currentStep == mTotalPage) {

                // Starts at 1 to skip the welcome fragment; each index is the page shown at that
                // step, and more than one branch below may write settings for the same index.
                for(int i = 1; i < fragmentSet.size(); i++){
                    // In this branch, a page the user left unchanged gets a fixed default value
                    // for its setting.
                    if(!((QuickSettingFragment)fragmentSet.get(i)).isChange() && TextUtils.equals(PACKAGE,"com.launcher.nl")){
                        if(i == 1){
                            SettingData.setDrawerOrientation(QuickSettingActivity.this, "N Style");
                        }else if(i == 2){
                            SettingData.setDrawerBgColorStyle(QuickSettingActivity.this, "Dark" );
                        }else if(i == 3){
                            SettingData.setDrawerTransitionAnimation(QuickSettingActivity.this, "Circle");
                        }
                    }

                    if (Utilities.IS_NN_LAUNCHER) {
                        QuickSettingFragment quickSettingFragment = 
                                (QuickSettingFragment) fragmentSet.get(i);
                        if (i==4) {
                            SettingData.setDesktopIconScale(
                                    QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(
                                    QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(
                                    QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                        } else if (i==5) {
                            // Each page that reaches one of these branches overwrites isDefault,
                            // so the last one decides whether the process is killed below.
                            isDefault = quickSettingFragment.isDefault;
                            if (isDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }
                    } else if (TextUtils.equals(PACKAGE, "com.launcher.ol")) {
                        if(i == 5)
                        {
                            QuickSettingFragment quickSettingFragment =
                                    (QuickSettingFragment) fragmentSet.get(i);
                            isDefault = quickSettingFragment.isDefault;
                            if (isDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }
                    }else if(Utilities.IS_S8_LAUNCHER || Utilities.IS_IOS_LAUNCHER){
                        QuickSettingFragment quickSettingFragment =
                                (QuickSettingFragment) fragmentSet.get(i);
                        if(i == 1){
                        }else if(i == 2){
                            SettingData.setDesktopIconScale(
                                    QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(
                                    QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(
                                    QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                        }
                        else if(i == 3)
                        {
                            isDefault = quickSettingFragment.isDefault;
                            if (isDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }
                    }
                    // PACKAGE is this class's package, com.s8.launcher, so this branch runs; it
                    // maps page 1 to the theme, 2 to the drawer style, 3 to one icon size used for
                    // desktop, drawer and dock, and 4 to the default-launcher prompt.
                    if (TextUtils.equals(PACKAGE, "com.launcher.kingking")
                    || TextUtils.equals(PACKAGE, "com.s8.launcher")) {
                        QuickSettingFragment quickSettingFragment =
                                (QuickSettingFragment) fragmentSet.get(i);
                        if(i == 1){
                            SettingData.setThemePackageName(QuickSettingActivity.this, quickSettingFragment.selectedTheme);
                        }else if(i == 2){
                            SettingData.setDrawerOrientation(QuickSettingActivity.this, quickSettingFragment.selectedDrawerStyle);
                        }else if(i == 3){
                            SettingData.setDesktopIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(QuickSettingActivity.this, quickSettingFragment.selectedIconSize);
                        }else if(i == 4){
                            isDefault = quickSettingFragment.isDefault;
                            if (isDefault) {
                                showNoticeDefaultLauncherOnDialog(QuickSettingActivity.this);
                            }
                        }
                    }
                }

                // isDefault holds the flag of the last page that set it. If no default-launcher dialog
                // was shown, the process ends here. Otherwise it stays alive so the dialog can be
                // answered.
                if(!isDefault){
                    // Ends the whole app process, not only this activity, right after the settings
                    // have been written.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }


            } else currentStep++;
        }
        // Labels follow the new step: step 0 shows only Next, step 1 shows Skip and Next, the last
        // step shows Previous and Apply (Skip and Apply if there is a single page), and any other
        // step shows Previous and Next.
        if (currentStep == 0) {
            leftBtn.setText(null);
            rightBtn.setText(res.getString(R.string.next));
        } else if (mTotalPage > 1 && currentStep == 1) {
            leftBtn.setText(res.getString(R.string.skip));
            rightBtn.setText(res.getString(R.string.next));
        } else if (currentStep == mTotalPage) {
            if(mTotalPage > 1) {
                leftBtn.setText(res.getString(R.string.previous));
                rightBtn.setText(res.getString(R.string.apply));
            }else if(mTotalPage == 1)
            {
                leftBtn.setText(res.getString(R.string.skip));
                rightBtn.setText(res.getString(R.string.apply));
            }
        } else {
            leftBtn.setText(res.getString(R.string.previous));
            rightBtn.setText(res.getString(R.string.next));
        }
        // The progress view is given the step and redrawn after every press, including Skip.
        mProgressRectView.setCurrentStep(currentStep);
        mProgressRectView.invalidate();
    }

    /**
     * Shows the fragment for position, reusing the stored one if that index exists. Steps move by
     * one, so a new position equals fragmentSet.size(), and the add keeps each index equal to its
     * step.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        
        if (fragmentSet.size() > position) {
            transaction.replace(R.id.quick_setting_content, (Fragment) fragmentSet.get(position));
        } else {
            QuickSettingFragment quickSettingFragment = new QuickSettingFragment();
            transaction.replace(R.id.quick_setting_content, quickSettingFragment);
            Bundle args = new Bundle();
            // The step number goes into the new fragment's arguments under this key.
            args.putInt("quick_setting_current_page_key", position);
            quickSettingFragment.setArguments(args);
            fragmentSet.add(quickSettingFragment);
        }
        transaction.commit();
    }

    /**
     * Asks the user to make this app the home app, choosing the message by Build.BRAND for three
     * named brands and using a generic message otherwise.
     */
    private void showNoticeDefaultLauncherOnDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String friendlyname = Build.BRAND;
        if (friendlyname.equals("Xiaomi")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
        } else if (friendlyname.equals("Meizu")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
        }  else if (friendlyname.equals("HONOR")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
        } else {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
        }

        builder.setTitle(R.string.pref_set_default_launcher_title)
            .setPositiveButton(R.string.pref_set_default_launcher_title, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens the system screen for choosing the home app; on devices
                            // without that screen, the catch opens the general settings instead.
                            Intent intent = new Intent("android.settings.HOME_SETTINGS");
                            context.startActivity(intent);
                        }catch(ActivityNotFoundException e) {
                            // Fall back to the general settings screen
                            Intent intent = new Intent("android.settings.SETTINGS");
                            // Starts the general settings from this activity rather than from
                            // context, with request code 0.
                            QuickSettingActivity.this.startActivityForResult(intent, 0);
                        }
                        try {
                            // Errors while dismissing are swallowed so the button handler always
                            // returns quietly.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        return;
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .create().show();
    }
}
