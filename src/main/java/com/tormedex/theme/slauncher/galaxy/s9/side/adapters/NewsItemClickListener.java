/*
 * Opens one news item's URL with whichever app handles a view intent; the adapter creates one
 * listener per bound item. A failure while parsing or starting is printed and swallowed, and the
 * news-click event is logged in either case.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.side.NewsItem;
import com.umeng.analytics.MobclickAgent;

final class NewsItemClickListener implements View.OnClickListener {

		final SidebarAdapter owner;
		final NewsItem newsItem;
		
		NewsItemClickListener(SidebarAdapter owner, NewsItem newsItem) {
			this.owner = owner;
			this.newsItem = newsItem;
		}

		@Override
		public final void onClick(View v) {
			String visitUrl = newsItem.getUrl();
			
			Context context=owner.context;
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);    
				Uri contentUrl = Uri.parse(visitUrl);   
				intent.setData(contentUrl);  
				context.startActivity(intent);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			MobclickAgent.onEvent(owner.context, "sidebar_click_news");
			return ;
		}
}
