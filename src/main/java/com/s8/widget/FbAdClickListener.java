/*
 * Click handler for the views of a native ad shown in ClearAdDialogActivity. It maps the clicked
 * view id to a short name and logs that name and the ad channel through EventTracker. It then logs
 * the placement and reports a click through MobiOfferService, according to which popup the
 * activity is showing.
 */
package com.s8.widget;

import android.text.TextUtils;
import android.view.View;

import com.charging.model.MobiOfferService;
import com.s8.analytics.EventTracker;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * 对facebook的一系列view，设置OnClickListener
 */
final class FbAdClickListener implements View.OnClickListener {
	final ClearAdDialogActivity activity;

	FbAdClickListener(ClearAdDialogActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
        // Ids not listed in the switch are logged as unknown.
        String view = "unknown";
        switch (v.getId()) {
        	case R.id.cover_image:
        		view = "bigpic";
        		break;
        	case R.id.fb_ad_summary_textview:
        		view = "desc";
        		break;
        	case R.id.fb_ad_summary_textview_1:
        		view = "desc1";
        		break;
        	case R.id.fb_ad_summary_textview_2:
        		view = "desc2";
        		break;
        	case R.id.fb_ad_title:
        		view = "title";
        		break;
        	case R.id.fb_ad_action_call:
        	// The full and the small call-to-action buttons both report as cta.
        	case R.id.fb_ad_action_call_small:
        		view = "cta";
        		break;
        	case R.id.fb_detail_icon:
        		view = "logo";
        		break;
        }
        EventTracker.logEvent(activity.getApplicationContext(), "new_pop_fb_click_view_para", view);
        EventTracker.logEvent(activity.getApplicationContext(), "new_pop_ad_click_channel_para", "fb");
        // The pro popup takes priority over the charging popup, and anything else counts as boost.
        // Only the pro branch takes its place name from the activity, and it skips that event when
        // popupPlace is empty.
        if (activity.isProPopup) {
        	if (!TextUtils.isEmpty(activity.popupPlace)) {
        		EventTracker.logEvent(activity.getApplicationContext(), "new_pop_fb_click_place_para", activity.popupPlace);
        	}
        	MobiOfferService.reportAdEvent(activity.getApplicationContext(), "", "pro_popup", "", "fb", "fb_sdk_click");
        } else if (activity.isChargingPopup) {
            EventTracker.logEvent(activity.getApplicationContext(), "new_pop_fb_click_place_para", "enter_launcher");
            MobiOfferService.reportAdEvent(activity.getApplicationContext(), "", "charging_popup", "", "fb", "fb_sdk_click");
        } else {
            EventTracker.logEvent(activity.getApplicationContext(), "new_pop_fb_click_place_para", "boost");
            MobiOfferService.reportAdEvent(activity.getApplicationContext(), "", "boost", "", "fb", "fb_sdk_click");
        }
    }
}
