/*
 * Shows the sidebar settings screen: a label for the background style, a master on/off switch, and
 * a list of four toggles driven by ToggleAdapter. Night mode, the enabled flag and the style are
 * all read from default shared preferences during onCreate. Static helpers let other code read the
 * style, which defaults to 1, and set night mode while opening this screen. Leaving through back
 * or the up button broadcasts "action_update_loading_news", which SidebarContainerView's receiver
 * listens for. If the stored style differs on destroy from the value read at creation, the app's
 * process is killed.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.battery.util.DividerDecoration;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.adapters.ToggleAdapter;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.DensityUtils;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.SwitchButton;

import java.util.ArrayList;

public class SiderBarConfigActivity extends AppCompatActivity {

    Context context = this;
    TextView styleText;

    /**
     * Returns 1 when the preference is unset; the UI code here recognises the values 1 to 4.
     */
    public static int getBackgroundStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getInt("sidebar_background_style", 1);
    }

    /**
     * Commits the flag first, because onCreate reads it to choose the theme.
     * FLAG_ACTIVITY_NEW_TASK allows a start from a non-activity context, and any failure to start
     * is swallowed.
     */
    public static void setNightMode(Context context, boolean nightMode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sidebar_night_key", nightMode).commit();

        Intent intent = new Intent(context, SiderBarConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent after the normal back handling. The up button also broadcasts
        // before calling this method, so up produces two broadcasts of the same action.
        super.onBackPressed();
        Intent newIntent = new Intent();
        newIntent.setAction("action_update_loading_news");
        sendBroadcast(newIntent);
    }

    Toolbar toolbar;
    RecyclerView recyclerView;
    ToggleAdapter adapter;

    boolean sidebarEnabled;
    private boolean sidebarEnabledAtStart;

    private SwitchButton sidebarSwitch;
    private View styleChooserView;

    private ArrayList toggleNames = new ArrayList();
    /**
     * Holds the style as read in onCreate; onDestroy compares it with the stored value to see
     * whether the style was changed.
     */
    private int backgroundStyle = 1;
    boolean nightMode = false;

    private boolean showStyleChooser = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout is inflated with night
        // colours.
        nightMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sidebar_night_key", false);
        if (nightMode) {
            setTheme(ThemeIds.nightTheme);
        }

        setContentView(R.layout.activity_sidebar_config);


        // The sidebar-enabled preference defaults to true. sidebarEnabledAtStart only sets the
        // switch's starting state.
        sidebarEnabledAtStart = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true);
        sidebarEnabled = sidebarEnabledAtStart;

        Intent intent = getIntent();
        if (intent != null) {
            // Passing false for this extra hides the style chooser; when the extra is absent it
            // stays visible.
            showStyleChooser = intent.getBooleanExtra("sidebar_show_choose_bg_style", true);
        }

        // A white status color falls back to the default color, and the toolbar keeps its layout
        // background.
        int statusColor = ContextCompat.getColor(this, R.color.statusBarColor);
        DensityUtils.setStatusBarColor(this,
                statusColor == Color.WHITE ? ContextCompat.getColor(this, R.color.defaultStatusBarColor) : statusColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigationBarColor));
        }

        recyclerView = (RecyclerView) findViewById(R.id.configRecyclerView);
        toolbar = (Toolbar) findViewById(R.id.configToolbar);

        if(statusColor != Color.WHITE) {
            toolbar.setBackgroundColor(statusColor);
        }
        styleText = (TextView) findViewById(R.id.backgroundStyleText);
        backgroundStyle = getBackgroundStyle(this);
        // A stored value outside 1 to 4 leaves the text from the layout.
        if (backgroundStyle == 1) {
            styleText.setText(R.string.backgroundStyleFirst);
        } else if(backgroundStyle == 2){
            styleText.setText(R.string.backgroundStyleSecond);
        } else if(backgroundStyle == 3){
            styleText.setText(R.string.backgroundStyleThird);
        } else if (backgroundStyle == 4) {
            styleText.setText(R.string.backgroundStyleFourth);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (nightMode) {
            recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.nightDividerColor)));
        } else {
            recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#e8e8e8")));
        }
        styleChooserView = findViewById(R.id.backgroundStyleLayout);
        if(!showStyleChooser){
            styleChooserView.setVisibility(View.GONE);
        }
        styleChooserView.setOnClickListener(new BackgroundStyleDialogOpener(this));

        sidebarSwitch = (SwitchButton) findViewById(R.id.sideBarSwitch);
        // The listener is attached after the initial state is set, so setting the starting state
        // does not fire it.
        if (sidebarEnabledAtStart) {
            sidebarSwitch.setCheckedImmediately(true);
        }
        sidebarSwitch.setOnCheckedChangeListener(new DesktopSideBarToggleListener(this));

        // Four names, in the order the toggle rows appear.
        toggleNames.add(context.getResources().getString(R.string.configItemFirst));
        toggleNames.add(context.getResources().getString(R.string.configItemSecond));
        toggleNames.add(context.getResources().getString(R.string.configItemThird));
        toggleNames.add(context.getResources().getString(R.string.configItemFourth));

        adapter = new ToggleAdapter(this, toggleNames, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The comparison uses the preference as it is when the activity ends, so a style picked in
        // the dialog during this session triggers the kill.
        if(getBackgroundStyle(getApplicationContext()) != backgroundStyle) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            Intent newIntent = new Intent();
            newIntent.setAction("action_update_loading_news");
            sendBroadcast(newIntent);
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume rather than once in onCreate.
        toolbar.setTitle(R.string.sidebarSettingsTitle);
        toolbar.setTitleTextColor(Color.WHITE);
        MobclickAgent.onResume(this);
    }
}
