/*
 * Opens the battery screen when the sidebar battery row is tapped, logging an analytics event
 * before and after. If starting the battery activity throws, it falls back to the system power
 * usage summary screen.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;
import android.view.View;

import com.battery.battery.BatteryActivity;
import com.umeng.analytics.MobclickAgent;

final class BatteryClickListener implements View.OnClickListener {

		final SidebarAdapter owner;

		BatteryClickListener(SidebarAdapter owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			MobclickAgent.onEvent(owner.context, "sidebar_click_battery");
			try {
				Intent intent=BatteryActivity.getStartIntent(owner.context);
				owner.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace(); 
				// The fallback start is not inside a try, so if it also throws, onClick exits
				// before the later event and helper call run.
				Intent intent =new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				owner.context.startActivity(intent);
				e.printStackTrace();
			}
			MobclickAgent.onEvent(owner.context, "new_click_sidebar_battery");
			com.charging.helper.ChargingHelper.onBatteryClick(owner.context);
		}
	}
