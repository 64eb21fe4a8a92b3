/*
 * Checks a pattern entered by tapping the buttons inside R.id.unlock_pattern_dots against the
 * pattern string from SettingData. Each tap appends that button's text to a buffer. An exact match
 * sets RESULT_OK, starts the optional follow-up intent and finishes. If the buffer reaches the
 * stored length without matching, it is cleared and the hint shows the wrong-pattern message.
 */
package com.s8.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * Asks for the unlock pattern: the nine dots are touched in turn, and the stored pattern
 * unlocks. The caller gets RESULT_OK; a wrong pattern starts the entry again.
 */
public class UnlockPatternActivity extends Activity implements View.OnClickListener {
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_NEXT_INTENT = "extra_next_intent";

    /**
     * The labels tapped so far; it is cleared only after a full-length entry that does not match.
     */
    private final StringBuilder mEntered = new StringBuilder();
    private String mPattern;
    private TextView mHint;

    /** An Activity gets the result under requestCode; a nextIntent is started once unlocked. */
    public static void startUnlockActivity(Context context, int requestCode, String title, Intent nextIntent) {
        Intent intent = new Intent(context, UnlockPatternActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_NEXT_INTENT, nextIntent);
        // Only an Activity can receive a result. Any other context starts the screen in a new task
        // and gets no result back, so only the follow-up intent carries on from it.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattern);
        if (getIntent().getStringExtra(EXTRA_TITLE) != null) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        mPattern = SettingData.getCommonChangeUnlockPattern(this);
        mHint = findViewById(R.id.unlock_pattern_hint);
        ViewGroup dots = findViewById(R.id.unlock_pattern_dots);
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View dot) {
        // The button's label is taken as the digit, so each dot's text must be its number. For
        // example, with "1235" stored, taps 1,2,3,5 match on the fourth tap, while 1,2,3,6 reach
        // length 4 without a match and reset.
        mEntered.append(((Button) dot).getText());
        if (mEntered.toString().equals(mPattern)) {
            setResult(RESULT_OK);
            Intent next = getIntent().getParcelableExtra(EXTRA_NEXT_INTENT);
            if (next != null) {
                startActivity(next);
            }
            finish();
        } else if (mEntered.length() >= mPattern.length()) {
            mEntered.setLength(0);
            mHint.setText(R.string.unlock_pattern_wrong);
        }
    }
}
