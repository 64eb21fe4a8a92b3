/*
 * Builds a floating window over other apps that names a newly installed package, shows a random
 * percentage and fills up to four ad slots from AdManager. The constructor inflates the layout,
 * wires every view and prepares the window parameters. showRecommend then attaches the view, and
 * hideRecommend detaches it. The open button, the top area and a tagged ad slot each remove the
 * window and call NewInstallNotifyService.stopService, and ad clicks are also recorded with
 * AdManager and EventTracker.
 */
package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.ads.AdManager;
import com.charging.model.AdItem;
import com.s8.analytics.EventTracker;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Random;

public final class NewInstallRecommendManager implements View.OnClickListener {
	
	/**
	 * Kept so onClick can reach AdManager and EventTracker after construction.
	 */
	Context mContext;
	
	private WindowManager.LayoutParams mLayoutParams;
	private WindowManager mWindowManager;
	private LayoutInflater mInflater;
	
	private View mAdTopView;
	
    private TextView mTitleView;
    private TextView mPercentTextView;
    private View mOpenView;
    private TextView mAdTitle1;
    private TextView mAdTitle2;
    private TextView mAdTitle3;
    private TextView mAdTitle4;
    private ImageView mAdIcon1;
    private ImageView mAdIcon2;
    private ImageView mAdIcon3;
    private ImageView mAdIcon4;
    private View mAdContainer1;
    private View mAdContainer2;
    private View mAdContainer3;
    private View mAdContainer4;
    
    /**
     * Raw list holding AdItem objects, read by index in showAds and cast back there.
     */
    private ArrayList mAds;
    /**
     * Root view inflated once; the same instance is added to and removed from the window manager.
     */
    private View mNewInstallRecomend;

	/**
	 * Always returns false; nothing in this class calls it.
	 */
	public boolean checkBatType() {
		return false;
	}

    public NewInstallRecommendManager(final Context context, final String packageName) {
    	mContext = context;
    	mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    	mInflater = LayoutInflater.from(context);
    	mNewInstallRecomend = mInflater.inflate(R.layout.new_app_notify, null, false);
    	
    	mTitleView = (TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_title);
    	mPercentTextView = (TextView)mNewInstallRecomend.findViewById(R.id.new_app_notify_percent);
    	
    	// Starts empty so the formatted title still renders when the label lookup throws.
    	String title = "";
    	try {
        	final ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
        	// An unknown package leaves title empty.
        	title = info.loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
		}
    	String bodyFormat = context.getString(R.string.new_app_notify_title);
    	mTitleView.setText(String.format(bodyFormat, title));
    	
    	// nextInt(20) yields 0 to 19, so percent falls between 70 and 89; for example 5 gives
    	// "75%". It is drawn anew for each manager and does not depend on the package.
    	int percent = (new Random().nextInt(20)+70);
        String percentFormat = context.getString(R.string.new_app_notify_recommend_persent);
        mPercentTextView.setText(String.format(percentFormat, percent + "%"));
        
        mOpenView = mNewInstallRecomend.findViewById(R.id.new_app_notify_open);
        mOpenView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hidden first, so the window is gone even if both launches below fail.
				hideRecommend();
				Intent intent = new Intent();
	    		intent.setPackage(packageName);
	    		try{
	    			// If starting this class throws, the catch retries with the picker class, and
	    			// a second failure is swallowed, so the service is stopped either way.
	    			intent.setClassName(packageName, "com.s8.launcher.wallpaper.pickerbak.S8Dialog");
	        		context.startActivity(intent);
	    		}catch(Exception e){
	    			try{
	    				intent.setClassName(packageName, "com.s8.launcher.wallpaper.picker.S8Dialog");
		        		context.startActivity(intent);	    				
	    			}catch(Exception e1){}
	    		}
				NewInstallNotifyService.stopService(context);
			}
        });
        
    	mAdTitle1 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title1);
        mAdTitle2 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title2);
        mAdTitle3 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title3);
        mAdTitle4 = (TextView)mNewInstallRecomend.findViewById(R.id.app_title4);
        
        mAdIcon1 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon1);
        mAdIcon2 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon2);
        mAdIcon3 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon3);
        mAdIcon4 = (ImageView)mNewInstallRecomend.findViewById(R.id.app_icon4);
        
        mAdContainer1 = mNewInstallRecomend.findViewById(R.id.app_layout1);
        mAdContainer2 = mNewInstallRecomend.findViewById(R.id.app_layout2);
        mAdContainer3 = mNewInstallRecomend.findViewById(R.id.app_layout3);
        mAdContainer4 = mNewInstallRecomend.findViewById(R.id.app_layout4);
        mAdContainer1.setOnClickListener(this);
        mAdContainer2.setOnClickListener(this);
        mAdContainer3.setOnClickListener(this);
        mAdContainer4.setOnClickListener(this);
        // Asks for up to four ads; showAds compares against mAds.size(), so a shorter list hides
        // the remaining slots.
        mAds = AdManager.getInstance(context).getAds(4);
        showAds();
        
        //点击空余处的效果
        
        mAdTopView = mNewInstallRecomend.findViewById(R.id.new_app_notify_top);
        // Tapping the top area dismisses the window and stops the service without opening
        // anything.
        mAdTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				hideRecommend();
				NewInstallNotifyService.stopService(context);
			}
        });
        
    	mLayoutParams = new WindowManager.LayoutParams();
    	mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.flags = 0;
        // Lets touches outside the view pass to the windows behind it instead of being captured.
        mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Places the view above other apps; on Android this window type needs the overlay
        // permission.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
    }
    
    /** Each ad fills a slot, tagged with its AdItem for onClick; slots without an ad are hidden. */
    private void showAds() {
        View[] slots = {mAdContainer1, mAdContainer2, mAdContainer3, mAdContainer4};
        TextView[] titles = {mAdTitle1, mAdTitle2, mAdTitle3, mAdTitle4};
        ImageView[] icons = {mAdIcon1, mAdIcon2, mAdIcon3, mAdIcon4};
        for (int i = 0; i < slots.length; i++) {
            // With two ads, slots 1 and 2 get a title, icon and tag, while slots 3 and 4 are set
            // to GONE.
            if (i < mAds.size()) {
                AdItem ad = (AdItem) mAds.get(i);
                titles[i].setText(ad.title);
                icons[i].setImageBitmap(ad.icon);
                slots[i].setTag(ad);
            } else {
                slots[i].setVisibility(View.GONE);
            }
        }
    }

    public void showRecommend(){
        // The parent check keeps a second call from adding the same view again; a failed addView,
        // such as a denied permission, is swallowed and the window simply does not appear.
        if(mNewInstallRecomend.getParent() == null){
	    	try {
	            mWindowManager.addView(mNewInstallRecomend, mLayoutParams);
	            
			} catch (Exception e) {
			}
        }
    }
    
    public void hideRecommend() {
        try {
            // removeView throws when the view is not attached, and catching it lets this method be
            // called while nothing is showing.
            mWindowManager.removeView(mNewInstallRecomend);
		} catch (Exception e) {
		}
    }
    
    @Override
	public void onClick(View v) {
		if(v==mAdContainer1 || v==mAdContainer2
		|| v==mAdContainer3 || v==mAdContainer4){
			Object tag = v.getTag();
			// Only slots that showAds tagged carry an AdItem; an untagged slot ignores the click
			// and the window stays open.
			if(tag!=null && tag instanceof AdItem){
				AdManager.getInstance(mContext).recordClick(((AdItem)tag).id, 6);
				String adId = ((AdItem)tag).id;
				// The same ad id is logged under two event names.
				EventTracker.logEvent(mContext, "click_ad_in_install_monitor_popup", adId);
				EventTracker.logEvent(mContext, "click_ad_in_install_monitor_popup_p", adId);
				hideRecommend();
				NewInstallNotifyService.stopService(mContext);
			}
		}
	}
}
