/*
 * Kills the app's own process through android.os.Process, ending every activity and all in-memory
 * state at once.
 */
package com.s8.launcher;

/** After a restore the process ends, so the launcher starts again on the restored settings. */
final class LauncherSetting$OnRestoreDialogListener$1$1 implements Runnable {
    final LauncherSetting$OnRestoreDialogListener$1 confirmListener;

    LauncherSetting$OnRestoreDialogListener$1$1(LauncherSetting$OnRestoreDialogListener$1 confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
