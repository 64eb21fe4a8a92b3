/*
 * Stand-in for the Audience Network's NativeAd, an ad service that is not rebuilt: an ad is only
 * its title and icon address; nothing is fetched or reported.
 */
package com.facebook.ads;

public class NativeAd {
    private final String mTitle;
    private final Image mIcon;

    public NativeAd(String title, String iconUrl) {
        mTitle = title;
        mIcon = new Image(iconUrl);
    }

    public String getAdTitle() {
        return mTitle;
    }

    public Image getAdIcon() {
        return mIcon;
    }

    public static class Image {
        private final String mUrl;

        Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
