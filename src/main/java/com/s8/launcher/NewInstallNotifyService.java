/*
 * Started by NewInstallReceiver through start(), the service keeps one NewInstallRecommendManager
 * in mRecommend. Each start hides the card that is showing and shows a new one for the package in
 * EXTRA_PACKAGE. Destroying the service hides whatever card is left. It is only started, never
 * bound.
 */
package com.s8.launcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Shows the new-install card (NewInstallRecommendManager) over other apps for the package that
 * NewInstallReceiver hands in; the card stops the service when it is dismissed.
 */
public class NewInstallNotifyService extends Service {
    static final String EXTRA_PACKAGE = "package";
    private NewInstallRecommendManager mRecommend;

    static void start(Context context, String packageName) {
        context.startService(new Intent(context, NewInstallNotifyService.class).putExtra(EXTRA_PACKAGE, packageName));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, NewInstallNotifyService.class));
    }

    /** A newer install replaces the card that is showing. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mRecommend != null) {
            mRecommend.hideRecommend();
        }
        mRecommend = new NewInstallRecommendManager(this, intent.getStringExtra(EXTRA_PACKAGE));
        mRecommend.showRecommend();
        // If the process is killed, the service is not recreated, so the card is not shown again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Hiding here keeps the card from staying on screen after the service is gone.
        if (mRecommend != null) {
            mRecommend.hideRecommend();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
