/*
 * Runs one memory cleanup for a CleanupToolView and animates its result. onPreExecute runs on the
 * UI thread: it restores the last saved fraction and used bytes from preferences if the view holds
 * none, marks the view as loading and starts a CleanupProgressRunnable that counts the bar down.
 * doInBackground lists running processes, asks the system to kill background processes of other
 * packages that MemoryUtils judges killable, and then reads memory. onPostExecute updates the
 * texts, saves the new fraction and used bytes to preferences and to the view, reposts the
 * runnable so it counts up, and clears loading.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.s8.cleanupwidget.MemoryManager;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.MemoryUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

final class MemoryCleanupTask extends AsyncTask<Integer, Integer, Integer> {
    /**
     * usedMemory is total minus available, not the amount released by this run.
     */
    String remainingText = "";
    String usedText = "";
    long totalMemory = 0;
    long usedMemory = 0;
    /**
     * Bar value the count-down starts from: the saved fraction times 100, rounded.
     */
    int startProgress;
    /**
     * Bar value reached so far by the count-up phase; it starts at 0 on each run.
     */
    int displayedProgress;
    // value of savedUsedMemory before this run, used for the freed-memory toast
    long previousUsedMemory;
    final CleanupToolView view;

    MemoryCleanupTask(CleanupToolView view) {
        this.view = view;
    }

    /**
     * Called from doInBackground on the background thread. It builds the process list, kills what
     * it may, then fills totalMemory, usedMemory and both texts, and always returns 0.
     */
    private Integer loadMemoryInfo() {
        PackageManager packageManager = (view.context).getPackageManager();

        List<ActivityManager.RunningAppProcessInfo> processes;
        // From API 22 the process list comes from AndroidProcesses and is wrapped in
        // RunningAppProcessInfo, so one loop serves both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<AndroidAppProcess> androidAppProcesses = AndroidProcesses.getRunningAppProcesses();
            processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
            for (AndroidAppProcess androidAppProcess : androidAppProcesses) {
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo(androidAppProcess.name, androidAppProcess.pid, new String[]{androidAppProcess.name});
                processInfo.uid = androidAppProcess.uid;
                processes.add(processInfo);
            }
        }
        else {
            ActivityManager activityManager = ((ActivityManager) (view.context).getSystemService(Context.ACTIVITY_SERVICE));
            processes = activityManager.getRunningAppProcesses();
        }
        // Only the older system call can leave this null, since the newer path builds a fresh
        // list; the kill pass is then skipped and only memory is read.
        if (processes == null) {
            MobclickAgent.reportError(view.context, "getRunningAppProcesses = null");
            totalMemory = MemoryManager.getTotalMemory();
            usedMemory = (totalMemory - MemoryManager.getAvailMemory(view.context));
            usedText = SizeFormatter.formatSize(usedMemory);
            remainingText = (SizeFormatter.formatSize(MemoryManager.getAvailMemory(view.context)));
            return 0;
        }
        // Processes and services whose names start with the app's own package name are left alone.
        String packageName = view.context.getPackageName();
        ActivityManager activityManager = (ActivityManager) view.context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
            if (runningAppProcessInfo == null || runningAppProcessInfo.processName == null) {
                continue;
            }
            // A process with a null package list is skipped entirely; an empty list makes the kill
            // go by process name instead of by package.
            if (!runningAppProcessInfo.processName.startsWith(packageName) && runningAppProcessInfo.pkgList != null) {

                if (runningAppProcessInfo.pkgList.length == 0) {
                    activityManager.killBackgroundProcesses(runningAppProcessInfo.processName);
                } else {
                    String[] allPkgName = runningAppProcessInfo.pkgList;

                    for (String pkgName : allPkgName) {
                        if (pkgName != null) {
                            // A package the PackageManager cannot find is treated as killable; a
                            // found package is judged by MemoryUtils.isKillable.
                            boolean killable = false;
                            try {
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
                                killable = MemoryUtils
                                        .isKillable(applicationInfo);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                killable = true;
                            }

                            if (killable) {
                                activityManager.killBackgroundProcesses(pkgName);

                            }
                        }
                    }
                }
            }

        }

        // From API 23 up to 64 running services are also scanned and their packages killed under
        // the same rules, except that an unknown package is not killed here because killable stays
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(64);

            if (serviceInfoList != null) {
                for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
                    if (serviceInfo.service != null) {
                        boolean killable = false;

                        String servicePkgName = serviceInfo.service.getPackageName();

                        if (servicePkgName.startsWith(packageName)) {
                            continue;
                        }

                        try {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(serviceInfo.service.getPackageName(), 0);
                            killable = MemoryUtils.isKillable
                                    (applicationInfo);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (killable) {
                            activityManager.killBackgroundProcesses(servicePkgName);
                        }
                    }
                }
            }
        }

        // Memory is read after the kills. With 4 GB total and 1.5 GB available, usedMemory is 2.5
        // GB.
        totalMemory = MemoryManager.getTotalMemory();
        usedMemory = (totalMemory - MemoryManager.getAvailMemory(view.context));
        usedText = SizeFormatter.formatSize(usedMemory);
        remainingText = (SizeFormatter.formatSize(MemoryManager.getAvailMemory(view.context)));
        return 0;
    }

    @Override
    protected Integer doInBackground(Integer[] params) {
        return loadMemoryInfo();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (view.usedTextView != null) {
            if (view.backgroundStyle == 4) {
                view.usedTextView.setText(view.context.getString(R.string.memory_used_boost, usedText));
            } else {
                view.usedTextView.setText(view.context.getString(R.string.memory_used, usedText));
            }
        }
        if (view.remainingTextView != null) {
            if (view.backgroundStyle == 4) {
                view.remainingTextView.setText(view.context.getString(R.string.memory_available_boost, remainingText));
            } else {
                view.remainingTextView.setText(view.context.getString(R.string.memory_available, remainingText));
            }
        }
        // Same preference file that onPreExecute reads: "progress" holds the used fraction and
        // "RemainMemorySize" holds usedMemory in bytes.
        SharedPreferences sp = view.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // For example, 2.5 GB used of 4 GB gives 0.625, which the runnable turns into a count-up
        // target of 63.
        float displayProgress = (float) usedMemory / (float) totalMemory;
        sp.edit().putFloat("progress", displayProgress).commit();
        // Moving displayProgress off -1 lets the runnable enter its count-up phase; savedProgress
        // becomes the start of the next run's count-down.
        view.savedProgress = view.displayProgress = displayProgress;

        if (view.progressBar != null) {
            // The runnable stops reposting while displayProgress is -1, so it is posted again here
            // to finish the animation.
            if (view.progressRunnable != null) {
                view.progressBar.postDelayed(view.progressRunnable, 15L);
            }
        }

        sp.edit().putLong("RemainMemorySize", usedMemory).commit();
        view.savedUsedMemory = usedMemory;

        // loading stays true from onPreExecute until this point; the click listener reads it to
        // decide whether to log an event.
        view.loading = false;
    }

    @Override
    protected void onPreExecute() {
        SharedPreferences sp = view.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);

        // A zero on the view means no value is held in memory, so the stored one is used; a real
        // zero also falls through to preferences.
        if (view.savedProgress == 0) {
            view.savedProgress = sp.getFloat("progress", 0f);
        }

        if (view.savedUsedMemory == 0) {
            view.savedUsedMemory = sp.getLong("RemainMemorySize", 0);
        }
        previousUsedMemory = view.savedUsedMemory;
        view.loading = true;
        // -1 marks the result as unknown, so the runnable halts after its count-down until
        // onPostExecute sets the real fraction.
        view.displayProgress = -1f;

        // For example, a saved fraction of 0.625 starts the count-down at 63.
        startProgress = Math.round(view.savedProgress * 100);
        displayedProgress = 0;

        if (view.progressBar != null) {
            // A new runnable is made for each run and stored on the view, so that onPostExecute
            // reposts the same instance.
            view.progressRunnable = new CleanupProgressRunnable(MemoryCleanupTask.this);
            view.progressBar.postDelayed(view.progressRunnable, 15L);
        }

        super.onPreExecute();
    }
}
