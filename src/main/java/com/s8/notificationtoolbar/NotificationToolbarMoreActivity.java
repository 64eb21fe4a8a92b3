/*
 * Lists five built-in tools, followed by every app with a launcher entry, as a multiple-choice
 * list and checks the ones saved before. On save it writes the checked ones back and restarts the
 * toolbar through a service intent. The tools list holds the stored key for each row and the
 * adapter holds its label, at matching indexes, so row i always stands for tools.get(i). The saved
 * value is the keys, each followed by ';'.
 */
package com.s8.notificationtoolbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the notification toolbar's tools, up to five: the built-in ones and launchable apps. Save
 * stores them in list order and has LauncherService post the toolbar again, or take it away when
 * none is picked.
 */
public class NotificationToolbarMoreActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TOOL_ALL_APPS = "all_apps";
    public static final String TOOL_WIFI = "wifi";
    public static final String TOOL_DATA = "data";
    public static final String TOOL_TORCH = "torch";
    public static final String TOOL_BOOST = "boost";
    private static final int MAX_TOOLS = 5;

    /**
     * The built-in keys are in the same order as their labels in onCreate; app keys are appended
     * after them.
     */
    private final List<String> tools = new ArrayList<String>(Arrays.asList(TOOL_WIFI, TOOL_DATA, TOOL_TORCH, TOOL_BOOST, TOOL_ALL_APPS));
    private ListView list;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationToolbarMoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_toolbar_more);
        List<String> labels = new ArrayList<String>(Arrays.asList(getString(R.string.switcher_wifi),
                getString(R.string.switch_apnswitch), getString(R.string.switch_torch),
                getString(R.string.switch_boost), getString(R.string.switch_all_apps)));
        PackageManager pm = getPackageManager();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launchable, 0)) {
            // Apps are stored as flattened component names, with the package and activity class
            // joined.
            tools.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString());
            labels.add(info.loadLabel(pm).toString());
        }
        list = findViewById(R.id.toolbarTools);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener(this);
        // A saved "wifi;torch;" splits to wifi and torch, because the trailing empty part is
        // dropped; an empty setting gives one empty string, which matches no tool.
        List<String> chosen = Arrays.asList(SettingData.getNotificationToolbarMore(this).split(";"));
        for (int i = 0; i < tools.size(); i++) {
            list.setItemChecked(i, chosen.contains(tools.get(i)));
        }
        findViewById(R.id.saveToolbar).setOnClickListener(this);
    }

    /** A sixth tool is not taken. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has already toggled the row, so a count above five can only come from this tap
        // checking a sixth. Unchecking it undoes that, and an uncheck never trips this test.
        if (list.getCheckedItemCount() > MAX_TOOLS) {
            list.setItemChecked(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        StringBuilder chosen = new StringBuilder();
        // Keys are written in list order, not in the order they were ticked.
        for (int i = 0; i < tools.size(); i++) {
            if (list.isItemChecked(i)) {
                chosen.append(tools.get(i)).append(';');
            }
        }
        SettingData.setNotificationToolbarMore(this, chosen.toString());
        // The extra is 101 when nothing is checked and 100 otherwise.
        startService(new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                .putExtra("extra_tools_notify_operation", TextUtils.isEmpty(chosen) ? 101 : 100));
        finish();
    }
}
