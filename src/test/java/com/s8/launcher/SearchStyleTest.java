/*
 * Checks that a search bar style picked on SearchStyleActivity survives the screen and reaches the
 * home screen. It picks a shape, a logo and a palette colour, then pauses the screen so the
 * choices are written. It then reads them back through SettingData and builds a Launcher whose
 * first page holds a search widget. Finally it draws that widget's bar into a bitmap and checks
 * its pixels. Both screens are also saved as screenshots.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.s8.launcher.setting.data.SettingData;
import com.s8.widget.search.SearchWidgetExtras;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TestWallpaper.class)
public class SearchStyleTest {

    /** Shape, logo and a palette colour chosen on the screen are stored when it leaves, and the search widget shows them. */
    @Test
    public void aChosenStyleIsStoredAndTheSearchWidgetShowsIt() throws Exception {
        // Puts a widget record in storage before any activity starts, so that the Launcher built
        // later finds a search widget as the first child of its first page.
        BuiltInWidgetsTest.storeWidget(8081, 0, 0, 0, 4, 1);
        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class).setup().visible();
        SearchStyleActivity screen = controller.get();
        screen.findViewById(R.id.search_round_bg).performClick();
        screen.findViewById(R.id.search_g_logo).performClick();
        screen.findViewById(R.id.search_bg_color_content).performClick();
        // The colour content click opens a palette dialog, and Robolectric keeps a handle on the
        // most recent one.
        AlertDialog palette = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Palette swatches are found by a tag holding their colour value, so Color.BLACK picks the
        // black swatch directly.
        palette.getWindow().getDecorView().findViewWithTag(Color.BLACK).performClick();
        // Pausing is the point where the screen stores its choices, so the reads below depend on
        // this call.
        controller.pause();
        // A fresh instance shows what it loads from storage, so this screenshot shows the stored
        // style, not just the in-memory one.
        TestApps.screenshot(Robolectric.buildActivity(SearchStyleActivity.class).setup().visible().get(), "search_style");

        assertEquals(1, SettingData.getSearchBarBg(screen));
        assertEquals(1, SettingData.getSearchBarLogo(screen));
        assertEquals(Color.BLACK, SettingData.getSearchBarColor(screen));
        // Marks the terms screen as already shown, so the Launcher opens straight onto the
        // workspace instead of the terms page.
        SettingData.setLoadingTermsShown(screen);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        View widget = ((ViewGroup) launcher.mWorkspace.getPageAt(0)).getChildAt(0);
        TestApps.screenshot(launcher, "search_widget");
        View bar = ((SearchWidgetExtras) widget).getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // A point one bar-height in from the right edge, on the vertical centre line, lies inside
        // the bar's fill; on a 300x60 bar that is (240, 30), which must be the chosen black.
        assertEquals(Color.BLACK, drawn.getPixel(bar.getWidth() - bar.getHeight(), bar.getHeight() / 2));
        // The pixel one in from the top-left corner falls outside a rounded shape, so it stays
        // fully transparent only if the round background took effect.
        assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
    }
}
