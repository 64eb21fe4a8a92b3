/*
 * A plain holder of a context, a raw list and a country code; its package-private fields are set
 * only in the constructor, and nothing here changes them.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Context;

import java.util.List;

/**
 * The news the sidebar was built with and the country it was asked for; SidebarAdapter keeps it
 * beside its rows.
 */
public final class NewsAdapter {
    final Context context;
    final List items;
    final String country;

    public NewsAdapter(Context context, List items, String country) {
        this.context = context;
        this.items = items;
        this.country = country;
    }
}
