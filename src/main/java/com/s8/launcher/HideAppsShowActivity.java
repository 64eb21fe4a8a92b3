/*
 * Shows either hidden apps (mode 1001) or private folder apps (mode 1002). The mode comes from the
 * launching intent and defaults to 1001. appsPrefStr holds the stored list string; initAll parses
 * it into mShowPkgs or mShowComs, passes them to the SimpleHideAppsView and sizes its pages. Edits
 * go through the picker opened by EditClickListener, and onActivityResult saves the returned list
 * in SettingData and rebuilds via resetView. startActivity and finish turn the drawer-showing
 * setting on and off, and the static isHideAppsShow mirrors it.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.umeng.analytics.MobclickAgent;
import com.s8.launcher.util.AppUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Iterator;

public class HideAppsShowActivity extends Activity {
    private SimpleHideAppsView mHideAppsView;
    /**
     * onDestroy sets this to null, so initAll recreates it when needed.
     */
    private ArrayList mShowPkgs = new ArrayList();
    ArrayList mShowComs = new ArrayList();
    /**
     * onCreate reads this from the intent, and onActivityResult resets it to match the kind of
     * list returned.
     */
    int mRequestCode = 1001;
    /**
     * Semicolon-separated package names in mode 1001, or AppUtil's component-name string in mode
     * 1002.
     */
    String appsPrefStr;
    private final BroadcastReceiver mReceiver = new HideAppsShowActivity$1(this);
    /**
     * Copied from the drawer-showing setting in onCreate and cleared in finish.
     */
    public static boolean isHideAppsShow;

    /**
     * With skipLayout true, only the app lists are refreshed; page count, padding and spacing stay
     * as they were.
     */
    private void initAll(boolean skipLayout) {
        switch(this.mRequestCode) {
        case 1001:
            if(this.mShowPkgs == null) {
                this.mShowPkgs = new ArrayList();
            } else {
                this.mShowPkgs.clear();
            }

            if(this.appsPrefStr != null) {
                ArrayList guestHiddenApps;
                // The guest-mode list is built once, before the loop, and is null outside guest
                // mode.
                if(Launcher.isGuestMode) {
                    guestHiddenApps = AppUtil.getComponentNameList(SettingData.getCommonSetHiddenAppsForGuestMode(this));
                } else {
                    guestHiddenApps = null;
                }

                // For example, "a;;b" splits into "a", "" and "b"; the empty entry is skipped
                // below.
                String[] packages = this.appsPrefStr.split(";");

                for(int index = 0; index < packages.length; ++index) {
                    if(packages[index] != null && !packages[index].isEmpty()) {
                        // Packages hidden for guest mode are not shown
                        boolean hiddenForGuest = false;
                        if(guestHiddenApps != null) {
                            Iterator iterator = guestHiddenApps.iterator();

                            while(iterator.hasNext()) {
                                if(TextUtils.equals(((ComponentName)iterator.next()).getPackageName(), packages[index])) {
                                    hiddenForGuest = true;
                                    break;
                                }
                            }
                        }

                        if(!hiddenForGuest) {
                            this.mShowPkgs.add(packages[index]);
                        }
                    }
                }
            }

            if(this.mHideAppsView != null) {
                this.mHideAppsView.initShowAppsFromPkgs(this.mShowPkgs);
            }
            break;
        case 1002:
            // In mode 1002 the whole string is parsed at once, without the guest-mode filtering.
            this.mShowComs = AppUtil.getComponentNameList(this.appsPrefStr);
            if(this.mHideAppsView != null) {
                this.mHideAppsView.initShowAppsFromComs(this.mShowComs);
            }
        }

        if(this.mHideAppsView != null && !skipLayout) {
            SimpleHideAppsView hideAppsView = this.mHideAppsView;
            boolean landscape = hideAppsView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // If measuring fails, the 4.1 default selects the large-screen grid.
            float screenInches = 4.1F;

            try {
                Display display = ((Activity)hideAppsView.mContext).getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int densityDpi = metrics.densityDpi;
                int width = display.getWidth();
                int height = display.getHeight();
                // Diagonal in inches is the pixel diagonal divided by dpi. For example, 1080x1920
                // at 480 dpi gives about 2203/480 ≈ 4.59.
                screenInches = (float)Math.sqrt((double)(height * height + width * width)) / (float)densityDpi;
            } catch (Exception e) {
                ;
            }

            // Small screens use 3x3 in portrait and 2 rows by 4 columns in landscape. Larger
            // screens use 4 rows, with 4 columns in portrait and 3 in landscape.
            int rows = 3;
            int columns;
            if(screenInches < 4.1F) {
                if(!landscape) {
                    columns = 3;
                } else {
                    rows = 2;
                    columns = 4;
                }
            } else {
                rows = 4;
                if(landscape) {
                    columns = 3;
                } else {
                    columns = 4;
                }
            }

            // Rounds up so a partial page counts. For example, 10 apps on a 3x3 grid make 2 pages,
            // and an empty list makes 0.
            hideAppsView.mPages = (int)Math.ceil((float)hideAppsView.mShowApps.size() / (float)(columns * rows));
            int padding = hideAppsView.getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
            hideAppsView.setPadding(padding, padding, padding, padding);
            hideAppsView.setPageSpacing(padding);
            // SimpleHideAppsView$1 runs later from the view's message queue, after this setup.
            hideAppsView.post(new SimpleHideAppsView$1(hideAppsView));
        }

    }

    /**
     * Stores the new list string and rebuilds the lists and layout from it.
     */
    private void resetView(String appsPrefStr) {
        this.appsPrefStr = appsPrefStr;
        this.initAll(false);
    }

    /**
     * The setting is turned on before launch so onCreate can read it into isHideAppsShow.
     */
    public static void startActivity(Activity activity, int requestCode) {
        SettingData.setDrawerHideAppsIsShowing(activity, true);
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", requestCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if(resultCode == RESULT_OK && data != null) {
            // Result from the package picker: the mode is forced to 1001 so initAll parses a
            // package list.
            if(requestCode == 33) {
                this.mRequestCode = 1001;
                // Each name is followed by ";", so ["a", "b"] becomes "a;b;".
                StringBuffer buffer = new StringBuffer();
                String packages;
                if(data != null) {
                    Iterator iterator = data.getStringArrayListExtra("intent_key_apps").iterator();

                    while(iterator.hasNext()) {
                        buffer.append((String)iterator.next()).append(";");
                    }
                }

                packages = buffer.toString();

                // A failed save is only logged, and the view is still rebuilt with the new list.
                try {
                    SettingData.setHideAppsPkg(this, packages);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.resetView(packages);
            } else if(requestCode == 69) {
                this.mRequestCode = 1002;
                if(data != null) {
                    // The returned components are turned into AppUtil's string form, which is both
                    // stored and parsed back by initAll.
                    String apps = AppUtil.getComponentNameString(data.<ComponentName>getParcelableArrayListExtra("intent_key_apps"));
                    SettingData.setCommonPrivateFolderApps(this, apps);
                    this.resetView(apps);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout inflates with the night style.
        if(SettingData.getNightModeEnable(this)) {
            this.setTheme(R.style.HoloLightAlertDialog_Night);
        }

        this.setContentView(R.layout.hide_apps_show_activity_layout);
        // Registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        this.registerReceiver(this.mReceiver, filter);
        this.mRequestCode = this.getIntent().getIntExtra("extra_request_code", 1001);
        isHideAppsShow = SettingData.getDrawerHideAppsIsShowing(this);
        boolean landscape;
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else {
            landscape = false;
        }

        // Shrink the title and content area on small portrait screens
        if(!landscape) {
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            int width = display.getWidth();
            int height = display.getHeight();
            // Same diagonal formula as initAll; below 4.1 inches, smaller title and content sizes
            // are applied.
            float screenInches = (float)Math.sqrt((double)(height * height + width * width)) / (float)densityDpi;
            if(screenInches < 4.1F) {
                LinearLayout layout = (LinearLayout)this.findViewById(R.id.hide_apps_linearlayout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layout.getLayoutParams();
                layoutParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.hide_app_title_height_small);
                layout.setLayoutParams(layoutParams);
                SimpleHideAppsView appsView = (SimpleHideAppsView)this.findViewById(R.id.hide_app_viewgroup);
                LinearLayout.LayoutParams appsLayoutParams = (LinearLayout.LayoutParams)appsView.getLayoutParams();
                appsLayoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.hide_app_content_port_height_small);
                appsView.setLayoutParams(appsLayoutParams);
            }
        }

        this.mHideAppsView = (SimpleHideAppsView)this.findViewById(R.id.hide_app_viewgroup);
        TextView title;
        switch(this.mRequestCode) {
        case 1001:
            this.appsPrefStr = SettingData.getHideAppsPkg(this);
            break;
        case 1002:
            // The title is changed only in private-folder mode; hidden-apps mode keeps the
            // layout's title.
            title = (TextView)this.findViewById(R.id.hide_apps_show_title);
            title.setText(R.string.editmode_private_folder_title);
            this.appsPrefStr = SettingData.getCommonPrivateFolderApps(this);
        }

        ((TextView)this.findViewById(R.id.hide_app_edit_button)).setOnClickListener(new EditClickListener(this));
        TextView notifyButton = (TextView)this.findViewById(R.id.hide_app_notify_button);
        switch(this.mRequestCode) {
        case 1001:
            // The notify button exists only in hidden apps mode.
            notifyButton.setVisibility(View.VISIBLE);
            notifyButton.setOnClickListener(new HideAppsShowActivity$3(this));
            break;
        case 1002:
            notifyButton.setVisibility(View.GONE);
        }

        ((TextView)this.findViewById(R.id.hide_app_tip_button)).setOnClickListener(new TipClickListener(this));
        // Runs after the view and appsPrefStr are set, so the first pass fills and lays out the
        // grid.
        this.initAll(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.mReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws, so the error is
                // swallowed.
                this.unregisterReceiver(this.mReceiver);
            } catch (Exception e) {
                ;
            }
        }

        // The lists and the view's app list are emptied and set to null.
        this.mShowPkgs.clear();
        this.mShowPkgs = null;
        this.mShowComs.clear();
        this.mShowComs = null;
        this.mHideAppsView.mShowApps.clear();
        this.mHideAppsView.mShowApps = null;
        this.mHideAppsView.removeAllViewsInLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session pause, paired with onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Launcher.setAppOpenAnimationOut(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /** Closing the screen ends the "showing" state that hides the drawer's content. */
    @Override
    public void finish() {
        super.finish();
        isHideAppsShow = false;
        SettingData.setDrawerHideAppsIsShowing(this, false);
    }

    /**
     * Refreshes the app lists from the current appsPrefStr without relaying out the pages.
     */
    public final void resetInitApps() {
        this.initAll(true);
    }
}
