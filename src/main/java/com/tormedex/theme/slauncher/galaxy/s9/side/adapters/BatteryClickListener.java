package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;
import android.view.View;

import com.battery.battery.BatteryActivity;

/**
 * Battery row click. If BatteryActivity cannot be started for any reason, it falls back to the
 * system power-usage screen. The calls after the try run on both paths.
 */
final class BatteryClickListener implements View.OnClickListener {

		final SidebarAdapter owner;

		BatteryClickListener(SidebarAdapter owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			com.b.a.b.b(owner.context, "sidebar_click_battery");
			try {
				Intent intent=BatteryActivity.getStartIntent(owner.context);
				owner.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace(); 
				Intent intent =new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				owner.context.startActivity(intent);
				e.printStackTrace();
			}
			com.b.a.b.b(owner.context, "new_click_sidebar_battery");
			com.charging.helper.ChargingHelper.onBatteryClick(owner.context);
		}
	}
