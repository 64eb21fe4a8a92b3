/*
 * Collects the label and icon of every launchable activity, sorts them with AppNameComparator and
 * shows them in a RecyclerView through AppsAdapter. selectedTools starts from the saved tools, so
 * earlier choices carry over. The editor for SharedPreTools is opened once here and kept in a
 * field.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.RippleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks up to five apps for the sidebar's tools row. The checked labels are kept in selectedTools
 * and SaveToolsListener writes them to SharedPreTools, where the sidebar reads them.
 */
public class ChooseAppsActivity extends Activity {
    ArrayList<String> selectedTools = new ArrayList<>();
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_apps);
        editor = getSharedPreferences("SharedPreTools", MODE_PRIVATE).edit();
        // Filled before the adapter is made, so the adapter sees the saved labels from the start.
        selectedTools.addAll(SidebarContainerView.getSavedTools(this));

        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        // Only the label and icon are taken from each activity here, so the label is what
        // identifies a picked app.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            AppInfo app = new AppInfo();
            app.label = info.loadLabel(packageManager).toString();
            app.icon = info.loadIcon(packageManager);
            apps.add(app);
        }
        Collections.sort(apps, new AppNameComparator(this));

        RecyclerView list = findViewById(R.id.appsList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AppsAdapter(this, this, apps));
        ((RippleView) findViewById(R.id.saveButton)).setActionCallback(new SaveToolsListener(this));
        // The finish button gets its own listener, separate from the save callback above.
        findViewById(R.id.finishButton).setOnClickListener(new FinishClickListener(this));
    }
}
