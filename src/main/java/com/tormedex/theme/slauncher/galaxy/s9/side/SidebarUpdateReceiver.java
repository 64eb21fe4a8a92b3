/*
 * Handles four sidebar broadcasts. It rebuilds the tool list and swaps in a new adapter, re-reads
 * whether news loads, does the same when the home key closes system dialogs, and refreshes the
 * background after a wallpaper change. It reads and writes SidebarContainerView's fields directly,
 * so the adapter, lists and preferences it touches are shared with that view.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.adapters.SidebarAdapter;
import com.tormedex.theme.slauncher.galaxy.s9.side.torch.TorchActivity;

import java.util.ArrayList;
import java.util.Iterator;

final class SidebarUpdateReceiver extends BroadcastReceiver {
    private final SidebarContainerView sidebarView;

    SidebarUpdateReceiver(SidebarContainerView sidebarView) {
        this.sidebarView = sidebarView;
    }

    public final void onReceive(Context context, Intent intent) {
        // The rebuild needs a tool adapter. Without one, this action matches none of the later
        // checks, so the broadcast is ignored.
        if (sidebarView.toolAdapter != null && TextUtils.equals(intent.getAction(), "action_update_tools_view")) {
            sidebarView.toolList.clear();
            boolean isFlashlightOn = context.getSharedPreferences(TorchActivity.prefsName, Context.MODE_PRIVATE)
                    .getBoolean("is_flashlight_on", false);
            int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(context);

            BubbleTextView tv;
            // One view per entry in labelIds, in order. Every index after 0 takes the icon at the
            // same index in currentIcons.
            for (int i = 0; i < sidebarView.labelIds.length; ++i) {
                tv = new BubbleTextView(context);
                tv.setText(sidebarView.labelIds[i]);
                // For every style the icon resolves to flashlight_on when is_flashlight_on is
                // stored true and to tool_torch otherwise. The flag defaults to false.
                if (i == 0) {
                    // The first tool is the flashlight; its icon reflects the torch state
                    tv.setCompoundDrawables(null, ContextCompat
                            .getDrawable(context, backgroundStyle == 4 ? isFlashlightOn ?
                                    R.drawable.flashlight_on : R.drawable.tool_torch : isFlashlightOn ? R.drawable.flashlight_on
                                    : R.drawable.tool_torch), null, null);
                } else {
                    tv.setCompoundDrawables(null, sidebarView.currentIcons[i], null, null);
                }

                sidebarView.toolList.add(tv);
            }

            // Saved tools follow the fixed ones in stored order. A value that createToolView
            // cannot turn into a view is removed from storage, so later rebuilds no longer read
            // it.
            ArrayList savedTools = SidebarContainerView.getSavedTools(context);
            if (savedTools.size() > 0) {
                Iterator itr = savedTools.iterator();

                while (itr.hasNext()) {
                    String value = (String) itr.next();
                    tv = sidebarView.createToolView(context, value);
                    if (tv != null) {
                        sidebarView.toolList.add(tv);
                    } else {
                        SidebarContainerView.removeSavedTool(context, value);
                    }
                }
            }

            // Without a countryBundle the adapter gets an empty country string; with one it gets
            // the bundle's country entry.
            if (sidebarView.countryBundle != null) {
                sidebarView.adapter = new SidebarAdapter(context,
                        sidebarView.toolAdapter, sidebarView.newsAdapter,
                        sidebarView.newsList, sidebarView.toolList,
                        sidebarView.countryBundle.getString("country"), sidebarView.loadNews);
            } else {
                sidebarView.adapter = new SidebarAdapter(context,
                        sidebarView.toolAdapter, sidebarView.newsAdapter,
                        sidebarView.newsList, sidebarView.toolList, "", sidebarView.loadNews);
            }

            // A new adapter is installed instead of notifying the old one. It keeps the panel and
            // the ads of the one it replaces.
            SidebarAdapter old = (SidebarAdapter) sidebarView.recyclerView.getAdapter();
            // These are set before setAdapter, so the new adapter already has them when the
            // RecyclerView starts binding from it.
            sidebarView.adapter.setContainerView(sidebarView.getView());
            sidebarView.adapter.bannerAd = old.bannerAd;
            sidebarView.adapter.nativeAd = old.nativeAd;
            sidebarView.adapter.showAdSpace = old.showAdSpace;
            sidebarView.adapter.hasExtraRow = old.hasExtraRow;
            sidebarView.recyclerView.setAdapter(sidebarView.adapter);

        } else if (TextUtils.equals(intent.getAction(), "action_update_loading_news")) {
            // Re-reads load_news, falling back to defaultLoadNews, and pushes it into the current
            // adapter without rebuilding that adapter.
            sidebarView.loadNews = sidebarView.newsPrefs
                    .getBoolean("load_news", SidebarContainerView.defaultLoadNews);
            sidebarView.adapter.setNewsEnabled(sidebarView.loadNews);
            sidebarView.adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra("reason");
            // Only the home key reason triggers the refresh; equals is called on the constant, so
            // a missing reason extra simply fails the match.
            if ("homekey".equals(reason)) {
                sidebarView.loadNews = sidebarView.newsPrefs
                        .getBoolean("load_news", SidebarContainerView.defaultLoadNews);
                sidebarView.adapter.setNewsEnabled(sidebarView.loadNews);
                sidebarView.adapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals(intent.getAction(), sidebarView.getContext().getPackageName() + "_action_wallpaper_change")) {
            sidebarView.refreshBackground(context);
        }

    }
}
