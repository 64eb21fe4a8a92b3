/*
 * An immutable holder for one story parsed from the news feed: all five fields are set once in the
 * constructor and are only read through getters. publishTime stays a string and is never parsed
 * here, so its format is whatever the feed supplied.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

/**
 * One news story of the feed. The publish time reads "yyyy-MM-dd HH:mm:ss".
 */
public final class NewsItem {
    private final String title;
    private final String subtitle;
    private final String publishTime;
    private final String imageUrl;
    private final String url;

    public NewsItem(String title, String subtitle, String publishTime, String imageUrl, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.publishTime = publishTime;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
