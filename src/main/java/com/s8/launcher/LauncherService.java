/*
 * Runs a background service that drives three optional features, each with its own running flag: a
 * custom-view notification toolbar, a sidebar overlay, and a keep-alive mode. onStartCommand
 * dispatches on the intent action, reading toolbar operations from an int extra and sidebar and
 * keep-alive commands from the intent's flags field. Building the toolbar parses a
 * semicolon-separated tool list into ToolInfo entries, binds them to RemoteViews, and records
 * which image views show Wi-Fi, data and torch state so updataNotification can repaint them from
 * cached booleans. Tile clicks come back here as service intents, and the service stops itself
 * once all three flags are false.
 */
package com.s8.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.s8.analytics.EventTracker;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.notificationtoolbar.NotificationToolbarMoreActivity;
import com.s8.sidebar.keepalive.KeepAliveHandler;
import com.s8.sidebar.SidebarConfiguration;
import com.s8.sidebar.SidebarManager;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class LauncherService extends Service {
    public static int count = 12*4+1;
    /**
     * Used by notify in updataNotification and by cancel in the hide command, so both address the
     * same toolbar notification.
     */
    private static int NOTIFI_ID = 110;
    static boolean DEBUG = false;
    /**
     * Held only while the torch is on; isOpenLight reads the flash mode from it, so it reports off
     * whenever no camera is held.
     */
    private Camera camera;
    private boolean isOpenFlashLight;
    /**
     * Cached toggle states; updataNotification picks the data and Wi-Fi icons from these, not from
     * a fresh system query.
     */
    boolean mIsConnectMoblie;
    boolean mIsConnectWiFi;
    private NotificationCompat.Builder mNotifyBuilder;
    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteView;
    /**
     * Image view ids of tiles whose icon tracks state, filled by initToolInfoList per tool type; a
     * list stays empty when its tool is not on the toolbar, and updataNotification then skips it.
     */
    private ArrayList mWifiImageViewIdList = new ArrayList();
    private ArrayList mDataImageViewIdList = new ArrayList();
    private ArrayList mTorchImageViewIdList = new ArrayList();
    /**
     * Registered by the show-toolbar command and unregistered by the hide command.
     */
    private BroadcastReceiver wifiAndDataObserver = new WifiAndDataObserver(this);
    
    /**
     * One flag per feature; onStartCommand stops the service when all three are false.
     */
    private boolean notiRunning = false;
    private boolean switchRunning = false;
    private boolean liveRunning = false;

    /**
     * Tries the collapsePanels method of StatusBarManager first and, if any step throws, retries
     * with a method named collapse; a second failure is only printed. Called before opening an
     * activity or task from a tile so the shade does not cover it.
     */
    private static void closeSatusBar(Context context) {
        // 通过反射收起状态栏
        try {
            Class<?> statusBarManagerClass =Class.forName("android.app.StatusBarManager");
            Object statusBarManager = context.getSystemService("statusbar");
            Method localMethod = statusBarManagerClass.getMethod("collapsePanels");
            localMethod.setAccessible(true);
            localMethod.invoke(statusBarManager);

        } catch (Exception e) {  
            try { 
                Class<?> statusBarManagerClass = Class.forName("android.app.StatusBarManager");  
                Object statusBarManager = context.getSystemService("statusbar");
                Method localMethod = statusBarManagerClass.getMethod("collapse");
                localMethod.invoke(statusBarManager);
            } catch (Exception el) {  
                el.printStackTrace();  
            }
        }
    }

    /**
     * Binds icons, labels and click intents for the toolbar tiles. All clicks come back to this
     * service as ACTION_NOTIFICATION_TOOLBAR with an operation code, within this package, as a
     * service intent must name where it goes.
     */
    private void initRemoteView(ArrayList toolInfos) {
        // The More tile uses request code 1 while other tiles use their parent view id. Intents
        // that differ only in extras count as the same PendingIntent, so distinct request codes
        // keep FLAG_UPDATE_CURRENT from overwriting one tile's operation extra with another's.
        this.mRemoteView.setOnClickPendingIntent(R.id.tools_notify_parent5, PendingIntent.getService(getApplicationContext(), 1, new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", 1), PendingIntent.FLAG_UPDATE_CURRENT));
        Iterator iterator = toolInfos.iterator();
        while (true) {
            if (iterator.hasNext()) {
                ToolInfo toolInfo = (ToolInfo)iterator.next();
                this.mRemoteView.setImageViewBitmap(toolInfo.imageId, toolInfo.bitmap);
                this.mRemoteView.setTextViewText(toolInfo.textId, toolInfo.title);
                // Only app shortcuts (operation 10) also carry the flattened component name, which
                // onStartCommand unflattens to launch the app.
                if (toolInfo.operation != 10) {
                    this.mRemoteView.setOnClickPendingIntent(toolInfo.parentId, PendingIntent.getService(getApplicationContext(), toolInfo.parentId, new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", toolInfo.operation), PendingIntent.FLAG_UPDATE_CURRENT));
                    continue;
                }
                this.mRemoteView.setOnClickPendingIntent(toolInfo.parentId, PendingIntent.getService(getApplicationContext(), toolInfo.parentId, new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", toolInfo.operation).putExtra("extra_tools_notify_com", toolInfo.toolName), PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                return;
            }
        }
    }

    /**
     * Maps list position to a fixed layout slot: entries 0 to 3 go to slots 1 to 4 and entry 4 to
     * slot 6, as slot 5 holds the More tile bound in initRemoteView. Known keywords become
     * built-in tiles with operation codes 5 all apps, 2 Wi-Fi, 3 data, 4 torch and 0 boost;
     * anything else is treated as a flattened component name. The three id lists are reset first
     * so a rebuild keeps no ids from an earlier layout.
     */
    private void initToolInfoList(String toolList, ArrayList toolInfos) {
        String[] tools = toolList.split(";");
        if (this.mWifiImageViewIdList == null) {
            this.mWifiImageViewIdList = new ArrayList();
        } else {
            this.mWifiImageViewIdList.clear();
        }
        if (this.mDataImageViewIdList == null) {
            this.mDataImageViewIdList = new ArrayList();
        } else {
            this.mDataImageViewIdList.clear();
        }
        if (this.mTorchImageViewIdList == null) {
            this.mTorchImageViewIdList = new ArrayList();
        } else {
            this.mTorchImageViewIdList.clear();
        }
        Resources resources = getApplicationContext().getResources();
        LauncherModel model = LauncherAppState.getInstance().getModel();
        PackageManager packageManager = getApplicationContext().getPackageManager();
        int i = 0;
        while (true) {
            if (i < tools.length) {
                // Ids start at 0 and are set only for positions 0 to 4, so a sixth or later entry
                // keeps 0 for all three.
                int parentId = 0;
                int image = 0;
                int text = 0;
                if (i == 0) {
                    parentId = R.id.tools_notify_parent1;
                    image = R.id.tools_notify_image1;
                    text = R.id.tools_notify_text1;
                } else if (i == 1) {
                    parentId = R.id.tools_notify_parent2;
                    image = R.id.tools_notify_image2;
                    text = R.id.tools_notify_text2;
                } else if (i == 2) {
                    parentId = R.id.tools_notify_parent3;
                    image = R.id.tools_notify_image3;
                    text = R.id.tools_notify_text3;
                } else if (i == 3) {
                    parentId = R.id.tools_notify_parent4;
                    image = R.id.tools_notify_image4;
                    text = R.id.tools_notify_text4;
                } else if (i == 4) {
                    parentId = R.id.tools_notify_parent6;
                    image = R.id.tools_notify_image6;
                    text =  R.id.tools_notify_text6;
                }
                ToolInfo toolInfo = null;
                if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_ALL_APPS)) {
                    toolInfo = new ToolInfo(this, ((BitmapDrawable)resources.getDrawable(R.drawable.tool_app)).getBitmap(), resources.getString(R.string.switch_all_apps), 5, tools[i], parentId, image, text);
                } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_WIFI)) {
                    toolInfo = new ToolInfo(this, ((BitmapDrawable)resources.getDrawable(R.drawable.switch_wifi_off)).getBitmap(), resources.getString(R.string.switcher_wifi), 2, tools[i], parentId, image, text);
                    this.mWifiImageViewIdList.add(image);
                } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_DATA)) {
                    toolInfo = new ToolInfo(this, ((BitmapDrawable)resources.getDrawable(R.drawable.switch_network_off)).getBitmap(), resources.getString(R.string.switch_apnswitch), 3, tools[i], parentId, image, text);
                    this.mDataImageViewIdList.add(image);
                } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_TORCH)) {
                    toolInfo = new ToolInfo(this, ((BitmapDrawable)resources.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(), resources.getString(R.string.switch_torch), 4, tools[i], parentId, image, text);
                    this.mTorchImageViewIdList.add(image);
                } else if (TextUtils.equals(tools[i], NotificationToolbarMoreActivity.TOOL_BOOST)) {
                    toolInfo = new ToolInfo(this, ((BitmapDrawable)resources.getDrawable(R.drawable.notification_toolbar_clean_large_icon)).getBitmap(), resources.getString(R.string.switch_boost), 0, tools[i], parentId, image, text);
                } else {
                    // If unflattening, resolving or building the app entry throws, the exception
                    // is swallowed and toolInfo stays null, so the entry is dropped.
                    try {
                        ComponentName componentName = ComponentName.unflattenFromString(tools[i]);
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        AppInfo appInfo = new AppInfo(packageManager.resolveActivity(intent, 0), model.mIconCache);
                        toolInfo = new ToolInfo(this, appInfo.iconBitmap, appInfo.title.toString(), 10, tools[i], parentId, image, text);
                    } catch (Exception e) {
                    }
                }
                // Both branches advance i, so a dropped entry still uses up its slot and later
                // entries keep their positions.
                if (toolInfo != null) {
                    toolInfos.add(toolInfo);
                    i++;
                } else {
                    i++;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns true only when the device reports a flash, a camera is currently held and its flash
     * mode is torch; an exception while reading parameters counts as off.
     */
    private boolean isOpenLight() {
        boolean isOpen = false;
        if (getPackageManager().hasSystemFeature("android.hardware.camera.flash") && camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    String flashMode = parameters.getFlashMode();
                    if ("torch".equals(flashMode)) {
                        isOpen = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return isOpen;
    }

    /**
     * Toggles the torch by isOpenFlashLight: turning on opens the default camera if none is held,
     * sets torch mode and starts a preview; turning off stops the preview and releases the camera.
     * Does nothing on devices without a flash.
     */
    private void openOrCloseLight() {
        if (getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            try {
                if (this.camera == null) {
                    this.camera = Camera.open();
                }
                if (this.isOpenFlashLight) {
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                    this.isOpenFlashLight = false;
                } else {
                    Camera.Parameters parameters = this.camera.getParameters();
                    parameters.setFlashMode("torch");
                    this.camera.setParameters(parameters);
                    // Preview output goes to an off-screen SurfaceTexture, giving the camera a
                    // target without any visible view.
                    this.camera.setPreviewTexture(new SurfaceTexture(0));
                    this.camera.startPreview();
                    this.isOpenFlashLight = true;
                }
                // 通知栏上状态更新
                updataNotification();
            } catch (Exception e) {
                // Any failure releases the camera and resets the flag, so the next tap starts
                // again from the off state.
                if (this.camera != null) {
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                    this.isOpenFlashLight = false;
                }
                // Camera.open reports an unavailable camera as a RuntimeException; in that case
                // the shade is collapsed and the Launcher activity is started with the
                // CHECK_ACMERA_ACTION action.
                if (e instanceof RuntimeException) {
                    closeSatusBar(getApplicationContext());

                    Intent intent = new Intent("com.s8.launcher.CHECK_ACMERA_ACTION");
                    intent.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Logs the tapped tile type as the value of one shared analytics event.
     */
    private void umengMobclickAgent(String s) {
        EventTracker.logEvent(getApplicationContext(), "click_notification_toolbar_type", s);
    }

    /**
     * Returns false when no network operator name is reported. Otherwise reads the data setting
     * through the non-public getMobileDataEnabled method by reflection; a missing method or failed
     * call is printed and the result stays false.
     */
    public final boolean isConnectMobile() {
        boolean enabled = false;
        String simOperatorName = ((TelephonyManager) getSystemService("phone")).getNetworkOperatorName();
        if (simOperatorName == null || simOperatorName.length() == 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
            try {
                Object mobileDataEnabled = connectivityManager.getClass().getMethod("getMobileDataEnabled").invoke(connectivityManager);
                if (mobileDataEnabled != null) {
                    enabled = Boolean.valueOf(mobileDataEnabled.toString()).booleanValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused by returning null.
        return null;
    }

    SidebarConfiguration mConfiguration;
    SidebarManager mManager;
    private RecentsReceiver mReceiver;

    /**
     * Static, so it is not tied to one instance; set when the sidebar starts and checked before
     * forwarding configuration changes.
     */
    private static boolean mIsRunning = false;

    private KeepAliveHandler mKeephandler;

    private SharedPreferences mPrefs;

    private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mManager is null until the sidebar command has run; the empty catch absorbs that case,
        // and otherwise a visible overlay is hidden on any configuration change.
        try {
            if (mManager.isOverlayShowing()) {
                mReceiver.hide();
            }
        } catch (Exception e) {
        }

        if (mIsRunning && mManager != null) {
            mManager.onConfigurationChanged();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the keep-alive handler once per instance; each command below reuses it, or
        // creates it if missing, and calls keepAlive again.
        if (mKeephandler == null) {
            mKeephandler = new KeepAliveHandler(this);
            mKeephandler.keepAlive(this);
        }
    }

    boolean isShowHandle = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; it goes straight to the default handling
        // without touching any feature.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        // Sidebar and keep-alive commands travel in the intent's flags field, not in an extra, so
        // senders set them with setFlags.
        int command = intent.getFlags();
        String action = intent.getAction();
        
        //Notify
        if("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)){
               // Operation codes match those assigned in initToolInfoList and initRemoteView; an
               // intent without the extra gets -1 and matches no case.
               switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
                    case 0: {
                        umengMobclickAgent("CLEAN");
                        closeSatusBar(getApplicationContext());
                        // The clean-up runs on an AsyncTask; its result appears in a dialog
                        // activity, not in the toolbar.
                        new CleanTask(this).execute(new Integer[0]);
                        break;
                    }
                    case 1: {
                        umengMobclickAgent("MORE");
                        closeSatusBar(getApplicationContext());
                        NotificationToolbarMoreActivity.start(getApplicationContext());
                        break;
                    }
                    case 2: {
                        umengMobclickAgent("WIFI");
                        // The cached flag is flipped before the call, so the icon shows the
                        // requested state even before the system applies it.
                        this.mIsConnectWiFi = !this.mIsConnectWiFi;
                        ((WifiManager) getSystemService("wifi")).setWifiEnabled(this.mIsConnectWiFi);
                        updataNotification();
                        break;
                    }
                    case 3: {
                        umengMobclickAgent("DATA");
                        this.mIsConnectMoblie = !this.mIsConnectMoblie;
                        AppUtil.setMobileConnected(getApplicationContext(), this.mIsConnectMoblie);
                        updataNotification();
                        break;
                    }
                    case 4: {
                        umengMobclickAgent("TORCH");
                        // openOrCloseLight already repaints on success; this call also repaints
                        // after a failure has reset the flag.
                        openOrCloseLight();
                        updataNotification();
                        break;
                    }
                    case 5: {
                        umengMobclickAgent("ALL_APPS");
                        Intent launcherIntent = new Intent(getApplicationContext(), Launcher.class);
                        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcherIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        startActivity(launcherIntent);
                        sendBroadcast(new Intent("com.s8.launcher.ACTION_ALL_APPS"));
                        closeSatusBar(getApplicationContext());
                        break;
                    }
                    case 10: {
                        umengMobclickAgent("APP");
                        closeSatusBar(getApplicationContext());
                        // The component string was attached by initRemoteView; a failed launch,
                        // such as for a removed app, is ignored.
                        String app = intent.getStringExtra("extra_tools_notify_com");
                        Intent intentApp = new Intent("android.intent.action.MAIN");
                        intentApp.addCategory("android.intent.category.LAUNCHER");
                        intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intentApp.setComponent(ComponentName.unflattenFromString(app));
                        try {
                            getApplicationContext().startActivity(intentApp);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case 100: {
                        // Builds the toolbar notification: the tool list comes from settings,
                        // initToolInfoList fills the tiles and id lists, and initRemoteView binds
                        // them. Cached states are then read from the system before the first post.
                        this.mNotificationManager = (NotificationManager) getSystemService("notification");
                        this.mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext());
                        this.mNotifyBuilder.setAutoCancel(true);
                        this.mNotifyBuilder.setOngoing(true);
                        this.mNotifyBuilder.setContentText("Hello");
                        this.mNotifyBuilder.setContentTitle("Notification");
                        this.mNotifyBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                        this.mNotifyBuilder.setWhen(System.currentTimeMillis());
                        String toolbarMore = SettingData.getNotificationToolbarMore(getApplicationContext());
                        this.mRemoteView = new RemoteViews(getPackageName(), R.layout.notify_tools);
                        ArrayList arrayList = new ArrayList();
                        initToolInfoList(toolbarMore, arrayList);
                        initRemoteView(arrayList);
                        this.mNotifyBuilder.setContent(this.mRemoteView);
                        // The receiver is registered only when a Wi-Fi tile exists, under two
                        // separate filters on the same receiver object; registration failures are
                        // ignored.
                        if (this.mWifiImageViewIdList.size() > 0) {
                            try {
                                registerReceiver(this.wifiAndDataObserver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                            } catch (Exception e) {
                            }
                            try {
                                registerReceiver(this.wifiAndDataObserver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                            } catch (Exception e2) {
                            }
                        }
                        // Torch and data states are read only when those tiles exist.
                        if (this.mTorchImageViewIdList.size() > 0) {
                            this.isOpenFlashLight = isOpenLight();
                        }
                        if (this.mDataImageViewIdList.size() > 0) {
                            this.mIsConnectMoblie = isConnectMobile();
                        }
                        updataNotification();
                        notiRunning = true;
                        // Every command ends this way: make sure a KeepAliveHandler exists and
                        // renew keepAlive.
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.keepAlive(this);
                        break;
                    }
                    case 101: {
                        // The torch is turned off first, so the camera is not left held and the
                        // toolbar that its repaint posts again is cancelled below.
                        if (this.isOpenFlashLight) {
                            openOrCloseLight();
                        }
                        if (this.mNotificationManager != null) {
                            this.mNotificationManager.cancel(NOTIFI_ID);
                        }
                        // Unregistering throws when case 100 never registered the receiver, as
                        // with no Wi-Fi tile, so the error is swallowed.
                        if (wifiAndDataObserver != null) {
                            try {
                                unregisterReceiver(this.wifiAndDataObserver);
                            } catch (Exception e) {
                            }
                        }
                        // Emptying the id lists stops updataNotification from repainting any
                        // stateful icon.
                        if (mWifiImageViewIdList != null) {
                            mWifiImageViewIdList.clear();
                            mDataImageViewIdList.clear();
                            mTorchImageViewIdList.clear();
                        }
                        notiRunning = false;
                        if (mKeephandler == null) {
                            mKeephandler = new KeepAliveHandler(this);
                        }
                        mKeephandler.keepAlive(this);
                        break;
                    }
               }
          }
        
        // Checked after the toolbar block; the action strings differ, so at most one block
        // matches. Flag 300 starts the sidebar and 301 stops it.
        if (action.equals("com.s8.launcher.LauncherService.ACTION_SIDEBAR")) {
            switch (command) {
                case 300: {
                    // switchRunning keeps a repeated start command from registering a second
                    // receiver and listener.
                    if(!switchRunning){
                      mConfiguration = SidebarConfiguration.getInstance(this);
                      mManager = new SidebarManager(this);
                      mReceiver = new RecentsReceiver(this);
    
                      IntentFilter filter = new IntentFilter();
                      filter.addAction("com.s8.launcher.toucher.ACTION_SHOW_OVERLAY");
                      filter.addAction("com.s8.launcher.toucher.ACTION_HIDE_OVERLAY");
                      filter.addAction("com.s8.launcher.toucher.ACTION_HANDLE_HIDE");
                      filter.addAction("com.s8.launcher.toucher.ACTION_HANDLE_SHOW");
                      filter.addAction("com.s8.launcher.toucher.ACTION_TOGGLE_OVERLAY");
                      filter.addAction(Intent.ACTION_SHUTDOWN);
                      registerReceiver(mReceiver, filter);
    
                      mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                      // The first load, with a null key, runs before the listener is registered;
                      // mConfiguration and mManager must already exist because updatePrefs uses
                      // both.
                      updatePrefs(this, mPrefs, null);
                      mPrefsListener = new PrefsChangeListener(this);
                      mPrefs.registerOnSharedPreferenceChangeListener(mPrefsListener);
    
                      mIsRunning = true;
                      
                      switchRunning = true;
                    }
                    if (mKeephandler == null) {
                        mKeephandler = new KeepAliveHandler(this);
                    }
                    mKeephandler.keepAlive(this);
                    break;
                }
                case 301: {
                    // Teardown runs only if the sidebar was started; the prefs listener is
                    // unregistered inside the mManager check, which passes whenever switchRunning
                    // is true.
                    if(switchRunning){
                      if (mReceiver != null) {
                          try {
                              unregisterReceiver(mReceiver);
                          } catch (Exception e) {
                          }
                      }
                      if (mManager != null) {
                          mManager.stop();
                          mManager.release();
                          mPrefs.unregisterOnSharedPreferenceChangeListener(mPrefsListener);
                      }
                      switchRunning = false;
                    }
                    if (mKeephandler == null) {
                        mKeephandler = new KeepAliveHandler(this);
                    }
                    mKeephandler.keepAlive(this);
                    break;
                }
            }
        }
        if(action.equals("com.s8.launcher.LauncherService.ACTION_NOT_BE_KILL")){
            switch (command) {
                case 200: {
                    // Below API 18 the service goes foreground with an empty Notification; on
                    // newer versions only the flag is set.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        startForeground(42, new Notification());
                    }
                    liveRunning = true;
                    // This branch returns before the stop check below.
                    return START_STICKY;
                }
                case 201: {
                    // stopForeground(true) also removes that notification.
                    stopForeground(true);
                    liveRunning = false;
                    break;
                }
            }
        }
        Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数" + notiRunning + switchRunning + liveRunning);
        // With no feature running the service stops itself; this check also runs after a toolbar
        // hide or sidebar stop.
        if(!(notiRunning || switchRunning || liveRunning)){
            stopSelf();
        }
        
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Repaints only tiles recorded by initToolInfoList, choosing on or off icons from the cached
     * flags, then posts the whole notification again under NOTIFI_ID. Does nothing before the
     * toolbar is built, as mRemoteView is null until then. Example: Wi-Fi in position 0 and torch
     * in position 2 repaint tools_notify_image1 and tools_notify_image3.
     */
    public final void updataNotification() {
        if (this.mRemoteView != null) {
            for (int i = 0; i < this.mTorchImageViewIdList.size(); i++) {
                if (this.isOpenFlashLight) {
                    this.mRemoteView.setImageViewResource(((Integer)this.mTorchImageViewIdList.get(i)).intValue(), R.drawable.switch_flash_light_state_on);
                } else {
                    this.mRemoteView.setImageViewResource(((Integer)this.mTorchImageViewIdList.get(i)).intValue(), R.drawable.switch_flash_light_state_off);
                }
            }
            for (int i = 0; i < this.mDataImageViewIdList.size(); i++) {
                if (this.mIsConnectMoblie) {
                    this.mRemoteView.setImageViewResource(((Integer)this.mDataImageViewIdList.get(i)).intValue(), R.drawable.switch_network_on);
                } else {
                    this.mRemoteView.setImageViewResource(((Integer)this.mDataImageViewIdList.get(i)).intValue(), R.drawable.switch_network_off);
                }
            }
            for (int i = 0; i < this.mWifiImageViewIdList.size(); i++) {
                if (this.mIsConnectWiFi) {
                    this.mRemoteView.setImageViewResource(((Integer)this.mWifiImageViewIdList.get(i)).intValue(), R.drawable.switch_wifi_on);
                } else {
                    this.mRemoteView.setImageViewResource(((Integer)this.mWifiImageViewIdList.get(i)).intValue(), R.drawable.switch_wifi_off);
                }
            }
            try {
                // A failed post is ignored; the next state change posts again.
                this.mNotificationManager.notify(NOTIFI_ID, this.mNotifyBuilder.build());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reloads sidebar settings from prefs, then tells the manager which key changed; key is null
     * on the first load at sidebar start.
     */
    public final void updatePrefs(Context con, SharedPreferences prefs, String key) {
        mConfiguration.load(con, prefs);

        mManager.onPrefsChanged(key);
    }
    
    
}
