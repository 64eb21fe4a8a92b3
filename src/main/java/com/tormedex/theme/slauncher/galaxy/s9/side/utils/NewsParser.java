/*
 * Turns the cached feed text into NewsItem objects for one country.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import com.tormedex.theme.slauncher.galaxy.s9.side.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the news feed: a JSON object whose keys are lowercase country codes, each holding an
 * array of stories with "title", "subtitle", "publishTime", "imageUrl" and "url".
 */
public final class NewsParser {

    private NewsParser() {
    }

    /**
     * The stories for the country: none when the feed has no such country, and those read up to
     * the first malformed part of the feed.
     */
    public static List<NewsItem> parse(String feed, String country) {
        List<NewsItem> items = new ArrayList<NewsItem>();
        try {
            // optJSONArray yields null when the country is missing or not an array, and the loop
            // guard then leaves the list empty. Keys match exactly, so the country must already be
            // lowercase.
            JSONArray stories = new JSONObject(feed).optJSONArray(country);
            for (int i = 0; stories != null && i < stories.length(); i++) {
                // getJSONObject throws when an entry is not an object. The catch keeps the items
                // already added.
                JSONObject story = stories.getJSONObject(i);
                // optString gives an empty string for a missing key, so a story lacking fields
                // still becomes an item.
                items.add(new NewsItem(story.optString("title"), story.optString("subtitle"),
                        story.optString("publishTime"), story.optString("imageUrl"), story.optString("url")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
