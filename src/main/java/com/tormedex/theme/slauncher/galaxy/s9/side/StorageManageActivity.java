/*
 * Shows a storage screen: an edge-to-edge window with the toolbar pushed below the status bar, a
 * StorageChartDrawable as the chart's background, and two buttons that open an app manager and a
 * junk cleaner. A StorageStatsTask holding this activity is started on the thread pool at
 * creation. It is started again whenever a screen launched with request code 1 returns, so the
 * figures reload after either button's screen closes. countLaunchableApps counts launcher
 * activities and returns 0 on any failure.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.battery.activities.CleanJunkActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.StorageChartDrawable;

import java.util.List;

public class StorageManageActivity extends 
	AppCompatActivity 
	implements View.OnClickListener{

    private Toolbar toolbar;
    ImageView chartView;
    StorageChartDrawable storageDrawable;
    
    TextView freeSpaceText;
    TextView appCountText;
    private LinearLayout appButton;
    private LinearLayout cleanerButton;
    
    private StorageStatsTask loadTask;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_storage_manage);
		
    	toolbar = (Toolbar) findViewById(R.id.storageToolbar);	
    	toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.toolbar_navigation_icon));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new StorageManageCloseListener(this));
        
        DensityUtils.setStatusBarColor(this, Color.parseColor("#00a8ff"));
        // Clearing the translucent flags and setting layout-fullscreen with hidden navigation lets
        // content draw behind both bars. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window
        // colour them, and the navigation bar is made transparent.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
        	Window window = getWindow();
  	        window.clearFlags(
  	        		WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS 
  	        		|
  	        		WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
  	        window.getDecorView().setSystemUiVisibility(
  	        		View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
  	        window.setNavigationBarColor(Color.TRANSPARENT);
  	        
  	        // Push the toolbar below the status bar, since the content is laid out behind it
  	        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ViewGroup)toolbar.getParent()).getLayoutParams();
			// This requires the toolbar's parent to have MarginLayoutParams; otherwise the cast
			// above throws. The margin equals the status bar height, so the toolbar starts just
			// below the status bar.
			params.topMargin = DensityUtils.getStatusBarHeight(this);
			((ViewGroup)toolbar.getParent()).setLayoutParams(params);
        }

        chartView = (ImageView) findViewById(R.id.storageChart);
        storageDrawable = new StorageChartDrawable(this);
        chartView.setBackgroundDrawable(storageDrawable);
        
        freeSpaceText = findViewById(R.id.appSizeText);
        appCountText = findViewById(R.id.cacheSizeText);
        appButton = (LinearLayout) findViewById(R.id.appManagerButton);
        appButton.setOnClickListener(this);
        cleanerButton = (LinearLayout) findViewById(R.id.junkCleanerButton);
        cleanerButton.setOnClickListener(this);
        
        loadTask = new StorageStatsTask(this);
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of on the
        // default serial queue.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.appManagerButton){
			Intent intent = new Intent();
			intent.setClass(this, CleanerActivity.class);
			// Both buttons use request code 1, so returning from either screen reloads the
			// statistics.
			startActivityForResult(intent, 1);
			MobclickAgent.onEvent(this, "storage_home_app");
		}else if(id == R.id.junkCleanerButton){
			Intent intent = new Intent();
			intent.setClass(this, CleanJunkActivity.class);
			startActivityForResult(intent, 1);
			MobclickAgent.onEvent(this, "storage_home_cleaner");
		}
	}
	
	/**
	 * Counts launcher activities, not packages, so an app with two launcher entries counts twice.
	 * A null list or an exception yields 0.
	 */
	final int countLaunchableApps(){
		int count = 0;
		try{
			PackageManager pm = getPackageManager();
	    	Intent intent = new Intent("android.intent.action.MAIN", null);
	    	intent.addCategory("android.intent.category.LAUNCHER");
	    	List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
	    	if(list != null){
	    		count = list.size();
	    	}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored: any return with request code 1 starts a fresh task, and
		// loadTask then points to the new one.
		if(requestCode == 1){
			loadTask = new StorageStatsTask(this);
	        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
