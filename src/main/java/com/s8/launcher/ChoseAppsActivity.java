/*
 * Shows one checkbox row per launchable activity, sorted by label, and on OK returns the checked
 * rows to the caller. mApps and the list rows share indexes, so row i is app i in both onCreate
 * and onClick. Package mode keeps one row per package and compares selections by package name.
 * Component mode keeps every launcher activity and compares by ComponentName. The type of the
 * result extra follows the mode.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps with checkboxes and returns the checked ones under
 * "intent_key_apps": packages as a string list, or components as a ComponentName list.
 */
public class ChoseAppsActivity extends Activity implements View.OnClickListener {
    /**
     * Extra keys shared by the static starters and onCreate.
     */
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_BY_PACKAGE = "extra_by_package";
    private static final String EXTRA_SELECTED = "extra_selected";
    private static final String EXTRA_EXCLUDED = "extra_excluded";

    private final ArrayList<ComponentName> mApps = new ArrayList<ComponentName>();
    private boolean mByPackage;
    private ListView mList;

    /** Picks packages (request 33); the hidden packages "a;b;" start checked. */
    public static void startActivityForPackageResult(Activity activity, String selectedPkgs, String title) {
        ArrayList<String> selected = new ArrayList<String>();
        if (selectedPkgs != null) {
            // Split on ';', so a trailing separator adds no extra entry: "a;b;" gives a and b.
            Collections.addAll(selected, selectedPkgs.split(";"));
        }
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_BY_PACKAGE, true).putStringArrayListExtra(EXTRA_SELECTED, selected), 33);
    }

    /** Picks components (request 34); the flattened components given start checked. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<String> selected, String title) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (String name : selected) {
            // Each entry must be a flattened package/class name; unflattenFromString returns null
            // for any other text.
            components.add(ComponentName.unflattenFromString(name));
        }
        // This picker excludes no packages.
        startActivityForComponentNameResult(activity, components, null, title, 34);
    }

    /** Picks components; those given start checked and the packages "a;b;" in excludedPkgs are not offered. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> selected,
            String excludedPkgs, String title, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChoseAppsActivity.class).putExtra(EXTRA_TITLE, title)
                .putParcelableArrayListExtra(EXTRA_SELECTED, selected).putExtra(EXTRA_EXCLUDED, excludedPkgs), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        mByPackage = intent.getBooleanExtra(EXTRA_BY_PACKAGE, false);
        String excluded = intent.getStringExtra(EXTRA_EXCLUDED);
        // Package mode reads a string list and component mode a ComponentName list under the same
        // key; the contains check below matches whichever type was stored.
        List<?> selected = mByPackage ? intent.getStringArrayListExtra(EXTRA_SELECTED)
                : intent.<ComponentName>getParcelableArrayListExtra(EXTRA_SELECTED);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorting before the loop means that, in package mode, the row kept is the package's
        // activity that comes first by label.
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        ArrayList<String> packages = new ArrayList<String>();
        for (ResolveInfo info : activities) {
            String pkg = info.activityInfo.packageName;
            // In package mode only a package's first activity gets a row. excludedPkgs is searched
            // for the package followed by ';', so each entry in it must end with one.
            if ((mByPackage && packages.contains(pkg)) || (excluded != null && excluded.contains(pkg + ";"))) {
                continue;
            }
            // Filled in both modes; it is only read by the duplicate check above.
            packages.add(pkg);
            mApps.add(new ComponentName(pkg, info.activityInfo.name));
            labels.add(info.loadLabel(pm));
        }
        mList = findViewById(R.id.chose_apps_list);
        // Multiple choice keeps the checked state in the list itself, which onClick reads back.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mApps.size(); i++) {
            // A row is checked when the caller's list held its package (package mode) or its
            // component; with no list, nothing is checked.
            mList.setItemChecked(i, selected != null && selected.contains(mByPackage ? mApps.get(i).getPackageName() : mApps.get(i)));
        }
        findViewById(R.id.chose_apps_ok).setOnClickListener(this);
    }

    /** OK returns the checked apps. */
    @Override
    public void onClick(View v) {
        ArrayList<String> packages = new ArrayList<String>();
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        // Both lists are built, but only the one for the mode goes into the result.
        for (int i = 0; i < mApps.size(); i++) {
            if (mList.isItemChecked(i)) {
                packages.add(mApps.get(i).getPackageName());
                components.add(mApps.get(i));
            }
        }
        Intent data = new Intent();
        if (mByPackage) {
            data.putStringArrayListExtra("intent_key_apps", packages);
        } else {
            data.putParcelableArrayListExtra("intent_key_apps", components);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
