/*
 * A single TextView search bar, 48 dp tall and centred vertically with side margins, restyled from
 * SettingData each time window visibility changes. Shape 5 leaves the bar without a background;
 * every other shape gets a SearchDrawable built from the shape, colour and logo. A tap opens
 * global search, with a toast if nothing handles it.
 */
package com.s8.widget.search;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.s8.launcher.DynamicGrid;
import com.s8.launcher.LauncherKKWidgetHostView;
import com.s8.launcher.setting.SearchDrawable;
import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The search widget: a search bar in the shape chosen in SearchStyleActivity; a tap opens search.
 */
public final class SearchWidgetExtras extends LauncherKKWidgetHostView implements View.OnClickListener {
    public static final String EXTRA_SEARCH_OPTION = "extra_search_option";
    private final TextView bar;

    public SearchWidgetExtras(Context context) {
        super(context);
        bar = new TextView(context);
        bar.setText(R.string.search_widget_hint);
        bar.setTextColor(Color.GRAY);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp is the inner padding; half of it, 8 dp, separates the logo from the hint and sets
        // the side margins.
        int padding = DynamicGrid.pxFromDp(16, getResources().getDisplayMetrics());
        bar.setPadding(padding, 0, padding, 0);
        bar.setCompoundDrawablePadding(padding / 2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DynamicGrid.pxFromDp(48, getResources().getDisplayMetrics()), Gravity.CENTER_VERTICAL);
        lp.leftMargin = lp.rightMargin = padding / 2;
        addView(bar, lp);
        bar.setOnClickListener(this);
    }

    /**
     * The bar in the shape, colour and logo stored by SearchStyleActivity, read again each time
     * the home screen shows: the logo before the hint, or, for shapes 3 and 4, alone in the
     * middle of the bar.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        int shape = SettingData.getSearchBarBg(getContext());
        int logo = SettingData.getSearchBarLogo(getContext());
        boolean logoInBar = shape == 3 || shape == 4;
        bar.setBackground(shape == 5 ? null : new SearchDrawable(getContext(), shape, SettingData.getSearchBarColor(getContext()), logo));
        // The hint is set again each time, which restores it after an earlier shape 3 or 4 cleared
        // it.
        bar.setText(logoInBar ? null : getResources().getText(R.string.search_widget_hint));
        // Resource id 0 means no drawable, so shapes 3 and 4 get no logo at the left.
        bar.setCompoundDrawablesWithIntrinsicBounds(logoInBar ? 0 : SearchDrawable.getLogoId(getResources(), logo), 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        try {
            // NEW_TASK is added because the widget's context is not guaranteed to be an activity.
            getContext().startActivity(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
