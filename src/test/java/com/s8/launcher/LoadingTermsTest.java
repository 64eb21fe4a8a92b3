/*
 * Robolectric test of the first-start terms screen. A fresh Launcher shows the terms text with the
 * hotseat hidden, the link in that text starts a view intent, and the go button hides the terms
 * and shows the workspace and hotseat. The choice is remembered, so a second Launcher built later
 * in the test never inflates the terms views. Native graphics mode lets TestApps.screenshot draw
 * real pixels.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoadingTermsTest {

    @Test
    public void goHidesTheTermsOfTheFirstStartAndShowsTheHomeScreen() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        View terms = launcher.findViewById(R.id.terms_detail);
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(View.GONE, launcher.getHotseat().getVisibility());
        TestApps.screenshot(launcher, "loading_terms");

        // Collects the clickable spans over the first 100 characters of the terms text; the first
        // of them is the terms link.
        ClickableSpan[] links = ((Spanned) ((TextView) terms).getText()).getSpans(0, 100, ClickableSpan.class);
        links[0].onClick(terms);
        Intent browse = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://launcher.example/terms.html", browse.getDataString());

        launcher.findViewById(R.id.terms_go).performClick();
        // The hide does not happen at once, so the test waits before checking visibility.
        DrawerTest.idle(1000);
        // The whole parent container of the terms text goes away, not just the text view.
        assertEquals(View.GONE, ((View) terms.getParent()).getVisibility());
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
        TestApps.screenshot(launcher, "home_after_terms");

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        // A null result shows that on any later start the terms views are not inflated at all,
        // rather than merely hidden.
        assertNull(again.findViewById(R.id.terms_go));
    }
}
