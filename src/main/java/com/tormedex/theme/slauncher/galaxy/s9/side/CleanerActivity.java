/*
 * Lists non-system packages as AppItem rows, then asks for each one's size through a shared
 * StatsObserver, which fills rows by the static index and counts replies in count. Loading is
 * posted to mHandler so it runs after onCreate returns. The sort helpers reorder the list with
 * comparators given this activity. The clear-cache button runs ClearCacheRunnable on a new thread,
 * and PackageRemovedReceiver is registered from create to destroy.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.battery.model.AppItem;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * App manager: lists the user's apps with their sizes, sorts them from the toolbar menu,
 * uninstalls the checked ones and clears the cache. A removed package leaves the list when its
 * removal is broadcast.
 */
public class CleanerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The row whose sizes the next StatsObserver callback fills.
     */
    static int index;
    List mAppsListItem = new ArrayList();
    BaseAdapter mInstallAdapter;
    List packages;
    Lock lock = new ReentrantLock();
    /**
     * The size callbacks received so far.
     */
    int count;
    Handler mHandler;
    Handler refreshHandler;
    private PackageRemovedReceiver removedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner);
        Toolbar toolbar = findViewById(R.id.cleanerToolbar);
        toolbar.inflateMenu(R.menu.sort_menu);
        toolbar.setOnMenuItemClickListener(new SortMenuListener(this));

        mInstallAdapter = new AppsListAdapter(this);
        ListView listView = findViewById(R.id.appsList);
        listView.setAdapter(mInstallAdapter);
        listView.setOnItemClickListener(new ItemToggleListener(this));
        findViewById(R.id.uninstallButton).setOnClickListener(new UninstallClickListener(this));
        findViewById(R.id.clearCacheButton).setOnClickListener(this);

        removedReceiver = new PackageRemovedReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // The removal broadcast carries a package: URI, and a filter without a data scheme does
        // not match intents that have data.
        filter.addDataScheme("package");
        registerReceiver(removedReceiver, filter);

        // Made without a looper argument, so it uses the current thread's, which is the main
        // thread during onCreate.
        mHandler = new Handler(new NotifyCallback(this));
        // Bound to the main looper explicitly, so messages sent from other threads are handled on
        // the UI thread.
        refreshHandler = new RefreshHandler(this, Looper.getMainLooper());
        // Flag 0 asks for basic package info; the application info used below for flags, label and
        // icon is part of it.
        packages = getPackageManager().getInstalledPackages(0);
        // the list fills once the screen is up
        mHandler.post(new LoadAppsRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(removedReceiver);
        super.onDestroy();
    }

    /**
     * The clear-cache button.
     */
    @Override
    public void onClick(View v) {
        // A new thread for each tap; the work stays off the UI thread.
        new Thread(new ClearCacheRunnable(this)).start();
    }

    /**
     * Lists the installed apps that are not part of the system, by name, and asks the platform
     * for their sizes. The launcher itself is listed but cannot be checked.
     */
    final void getAllAppsNoSystem(List packages) {
        PackageManager packageManager = getPackageManager();
        // Cleared first, so a second call replaces the rows rather than adding to them.
        mAppsListItem.clear();
        for (Object o : packages) {
            PackageInfo info = (PackageInfo) o;
            // Any package with FLAG_SYSTEM set is skipped, updated system apps included.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppItem item = new AppItem();
            item.appName = info.applicationInfo.loadLabel(packageManager).toString();
            item.packageName = info.packageName;
            item.icon = info.applicationInfo.loadIcon(packageManager);
            // 0 marks this launcher's own package as not removable; every other row gets 1.
            item.removableFlag = info.packageName.equals(getPackageName()) ? 0 : 1;
            // firstInstallTime is in milliseconds since the epoch.
            item.sortKey = info.firstInstallTime;
            mAppsListItem.add(item);
        }
        sortByName(mAppsListItem);
        // Message 0 goes to NotifyCallback once the sorted rows are in place, before any size has
        // been requested.
        mHandler.sendEmptyMessage(0);

        // Reset before the requests, so the replies for this load fill rows starting from the
        // first.
        index = 0;
        count = 0;
        StatsObserver observer = new StatsObserver(this, mAppsListItem);
        try {
            // the callbacks come back in this order, which StatsObserver relies on
            for (Object item : mAppsListItem) {
                // One request per row, in list order, all sharing the same observer.
                packageManager.getPackageSizeInfo(((AppItem) item).packageName, observer);
            }
        } catch (RuntimeException e) {
            // the platform gives no sizes: the rows show none
        }
    }

    final void sortByName(List list) {
        Collections.sort(list, new AppLabelComparator(this));
    }

    final void sortByCodeSize(List list) {
        Collections.sort(list, new CodeSizeComparator(this));
    }

    /**
     * Newest first.
     */
    final void sortByInstallDate(List list) {
        Collections.sort(list, new InstallDateComparator(this));
    }

    /**
     * Asks the system to uninstall the package; PackageRemovedReceiver drops its row once it is
     * gone.
     */
    final void uninstallAPK(String packageName) {
        // ACTION_DELETE with a package: URI opens the system's uninstall screen; nothing here
        // waits for its outcome.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }
}
