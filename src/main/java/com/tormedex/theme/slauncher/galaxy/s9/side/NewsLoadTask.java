/*
 * Downloads the news feed on a background thread and stores the raw text in a file. Then, on the
 * main thread, it reads that file back, parses it and pushes the items into the sidebar's adapter.
 * No result object is passed between the two steps; the file is the only hand-off.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.IoUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.NewsParser;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

final class NewsLoadTask extends AsyncTask<String, Void, Void> {
    private final SidebarContainerView sidebarView;

    NewsLoadTask(SidebarContainerView sidebarView) {
        super();
        this.sidebarView = sidebarView;
    }

    /**
     * Builds the request URL from newsUrl[0], adding the countryBundle entries as a query string
     * when the bundle is present. Values pass through UrlUtils.encode; keys do not. Example: base
     * u with entries country and lang gives u?country=<encoded>&lang=<encoded>, in the bundle's
     * key order, and a null value leaves just "key=". Any exception while building leaves url
     * null. Every exception after that is caught silently, so the method returns null and writes
     * no file.
     */
    private Void loadNews(String... newsUrl) {
        HttpURLConnection httpCon = null;
        InputStream is = null;

        BufferedReader buff = null;
        StringBuffer buffout;
        URL url;
        try {
            if (sidebarView.countryBundle != null) {
                String countryUrl = newsUrl[0];
                Bundle countryBundle = sidebarView.countryBundle;

                buffout = new StringBuffer();
                buffout.append(countryUrl);

                // Append the bundle entries as query parameters
                Iterator keys = countryBundle.keySet().iterator();
                if (keys.hasNext()) {
                    buffout.append("?");
                }

                String key;
                while (keys.hasNext()) {
                    key = (String) keys.next();
                    buffout.append(key).append("=");
                    String value = countryBundle.getString(key);
                    if (value != null) {
                        buffout.append(UrlUtils.encode(value));
                    }

                    // The separator is added only when another key follows, so there is no
                    // trailing &.
                    if (keys.hasNext()) {
                        buffout.append("&");
                    }
                }
                url = new URL(buffout.toString());
            } else {
                url = new URL(newsUrl[0]);
            }
        } catch (Exception e) {
            url = null;
        }

        try {
            httpCon = (HttpURLConnection) url.openConnection();
            httpCon.setConnectTimeout(12000);
            httpCon.setReadTimeout(10000);

            // Both headers ask caches along the way for a fresh copy rather than a stored one.
            httpCon.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            httpCon.addRequestProperty("Pragma", "no-cache");
            httpCon.setRequestMethod("GET");
            httpCon.connect();
            is = httpCon.getInputStream();

            buffout = new StringBuffer();
            buff = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            String line;
            // readLine drops line breaks, so the lines are joined with no separator before the
            // text is saved.
            while ((line = buff.readLine()) != null) {
                buffout.append(line);
            }

            String newsStr = new String(buffout);
            DensityUtils.writeToFile(newsStr, "/KKSearch/", "News.txt");

        } catch (Exception ex) {
        } finally {
            // Runs on success and failure alike; closeQuietly keeps a close error from escaping,
            // and disconnect runs only if openConnection returned a connection.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(buff);
            if (httpCon != null) {
                httpCon.disconnect();
            }

        }
        return null;
    }

    protected final Void doInBackground(String... params) {
        return this.loadNews(params);
    }

    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        String newsText = DensityUtils.readFile("News.txt");
        // An empty or missing file leaves the current list and adapter untouched. Otherwise the
        // list is cleared and replaced by the parse result, loading is switched off and the
        // adapter is redrawn.
        if (!TextUtils.isEmpty(newsText)) {
            sidebarView.newsList.clear();
            sidebarView.newsList = NewsParser.parse(newsText,
                    sidebarView.countryBundle.getString("country"));

            sidebarView.adapter.setLoading(false);
            sidebarView.adapter.setNewsItems(sidebarView.newsList);
            sidebarView.adapter.notifyDataSetChanged();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
