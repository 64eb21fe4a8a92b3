/*
 * Fills its layout from the launching intent and draws an optional progress arc as a bitmap. It
 * then wires the close button and the ad views and requests one native ad. The ad container is
 * made visible only in onAdLoaded, after its title, body and call to action are filled; until then
 * it stays as the layout has it.
 */
package com.s8.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.s8.launcher.DynamicGrid;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The clean-result popup: the "message" extra, the arc of memory in use ("sweepAngle" degrees)
 * when given, and a native ad when one is served.
 */
public class ClearAdDialogActivity extends Activity implements NativeAd.AdListener, View.OnClickListener {
    /**
     * Each of these views opens the ad through the same click listener.
     */
    private static final int[] AD_VIEWS = {R.id.cover_image, R.id.fb_ad_summary_textview, R.id.fb_ad_summary_textview_1,
            R.id.fb_ad_summary_textview_2, R.id.fb_ad_title, R.id.fb_ad_action_call, R.id.fb_ad_action_call_small,
            R.id.fb_detail_icon};
    boolean isProPopup;
    boolean isChargingPopup;
    String popupPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_ad_dialog);
        // Defaults to false when the extra is absent.
        isChargingPopup = getIntent().getBooleanExtra("extra_charging_ad", false);
        ((TextView) findViewById(R.id.clear_message)).setText(getIntent().getStringExtra("message"));
        // Without the extra, the arc view is left as the layout has it.
        if (getIntent().hasExtra("sweepAngle")) {
            showArc(getIntent().getFloatExtra("sweepAngle", 0f));
        }
        findViewById(R.id.clear_close).setOnClickListener(this);
        FbAdClickListener adClick = new FbAdClickListener(this);
        for (int id : AD_VIEWS) {
            findViewById(id).setOnClickListener(adClick);
        }
        NativeAd ad = new NativeAd(this, "clean_result");
        ad.setAdListener(this);
        ad.loadAd();
    }

    private void showArc(float sweepAngle) {
        // The bitmap is 96 dp square and the stroke is a tenth of it, for example 192 px and 19.2
        // px at density 2.
        int size = DynamicGrid.pxFromDp(96, getResources().getDisplayMetrics());
        float stroke = size / 10f;
        Bitmap arc = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(0, 150, 136));
        // Insetting the oval by the stroke keeps the thick line inside the bitmap. Starting at -90
        // degrees puts the start at the top, and a positive sweep runs clockwise: 180 draws the
        // right half and 360 the full ring.
        new Canvas(arc).drawArc(new RectF(stroke, stroke, size - stroke, size - stroke), -90f, sweepAngle, false, paint);
        ImageView arcView = findViewById(R.id.clear_arc);
        arcView.setImageBitmap(arc);
        arcView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        ((TextView) findViewById(R.id.fb_ad_title)).setText(ad.getAdTitle());
        ((TextView) findViewById(R.id.fb_ad_summary_textview)).setText(ad.getAdBody());
        ((TextView) findViewById(R.id.fb_ad_action_call)).setText(ad.getAdCallToAction());
        findViewById(R.id.fb_ad_container).setVisibility(View.VISIBLE);
    }

    /** Without an ad the popup shows only the result. */
    @Override
    public void onError(NativeAd ad, String error) {
    }

    /** The close button. */
    @Override
    public void onClick(View v) {
        finish();
    }
}
