package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the hidden-apps screen: the apps to show, laid out on SimpleHideCellLayout pages;
 * a tap opens an app.
 */
public class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {
    ArrayList<AppInfo> mShowApps = new ArrayList<AppInfo>();
    final Context mContext;
    int mPages;

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /** Shows the launchable activities of these packages. */
    void initShowAppsFromPkgs(ArrayList<String> packages) {
        mShowApps = new ArrayList<AppInfo>();
        for (AppInfo app : launchableApps()) {
            if (packages.contains(app.componentName.getPackageName())) {
                mShowApps.add(app);
            }
        }
    }

    /** Shows these activities where they are installed. */
    void initShowAppsFromComs(ArrayList<ComponentName> components) {
        mShowApps = new ArrayList<AppInfo>();
        for (AppInfo app : launchableApps()) {
            if (components.contains(app.componentName)) {
                mShowApps.add(app);
            }
        }
    }

    private ArrayList<AppInfo> launchableApps() {
        PackageManager pm = mContext.getPackageManager();
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo info : activities) {
            apps.add(new AppInfo(pm, info, iconCache));
        }
        return apps;
    }

    @Override
    public void onClick(View v) {
        mContext.startActivity(((AppInfo) v.getTag()).intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
