package com.s8.widget.search;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.s8.launcher.DynamicGrid;
import com.s8.launcher.LauncherKKWidgetHostView;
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
        int padding = DynamicGrid.pxFromDp(16, getResources().getDisplayMetrics());
        bar.setPadding(padding, 0, padding, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DynamicGrid.pxFromDp(48, getResources().getDisplayMetrics()), Gravity.CENTER_VERTICAL);
        lp.leftMargin = lp.rightMargin = padding / 2;
        addView(bar, lp);
        bar.setOnClickListener(this);
    }

    /**
     * Shapes: 0 and 3 a rectangle, 1 and 4 round ends, 2 an outlined box, 5 no background.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int shape = SettingData.getSearchBarBg(getContext());
        GradientDrawable bg = null;
        if (shape != 5) {
            float dp = getResources().getDisplayMetrics().density;
            bg = new GradientDrawable();
            bg.setCornerRadius(shape == 1 || shape == 4 ? 24 * dp : 2 * dp);
            if (shape == 2) {
                bg.setStroke((int) (2 * dp), Color.WHITE);
            } else {
                bg.setColor(Color.WHITE);
            }
        }
        bar.setBackground(bg);
    }

    @Override
    public void onClick(View v) {
        try {
            getContext().startActivity(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
