/*
 * Robolectric tests for `EditInfoActivity`, the editor for a home-screen item's title and icon.
 * Each test stores a Clock shortcut with `LauncherTest.storeItem`, builds a `Launcher`, and opens
 * the editor through `edit`. `edit` calls `EditInfoActivity.startActivity`, takes the intent it
 * records, and builds the editor from that intent. Tests then use OK, reset, a template or a crop
 * result, and check the home icon, the drawer entry, the provider row or the shown bitmap.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Native graphics gives the icon bitmaps real pixels, and the fixed screen keeps the layout the
 * same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditInfoTest {
    /**
     * JUnit creates a new test instance for each test, so every test installs Clock again and gets
     * its component here.
     */
    private final ComponentName clock = TestApps.install("com.example.clock", "Clock");

    private static BubbleTextView homeIcon(Launcher launcher) {
        // Takes child 0 of workspace page 0, which depends on the stored Clock item being that
        // page's first child.
        return (BubbleTextView) ((CellLayout) launcher.mWorkspace.getPageAt(0)).getChildAt(0);
    }

    /** The editor as the long-press menu's edit action starts it for the item. */
    private static EditInfoActivity edit(Launcher launcher, Bitmap icon) {
        ShortcutInfo info = (ShortcutInfo) homeIcon(launcher).getTag();
        // Uses the item's own id, title and component, with the caller's bitmap as the starting
        // icon.
        EditInfoActivity.startActivity(launcher, info.id, info.title.toString(), icon, info.intent.getComponent(), true);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Builds the editor from the exact recorded intent, so the extras come through just as the
        // launcher sent them.
        return Robolectric.buildActivity(EditInfoActivity.class, started).setup().visible().get();
    }

    private static void ok(EditInfoActivity editor) {
        editor.findViewById(R.id.edit_ok).performClick();
        // Runs every task already queued on the main looper, so OK's effects on the launcher are
        // visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okRenamesTheItemOnTheHomeScreenAndInTheDrawerAlsoAfterARestart() throws Exception {
        LauncherTest.storeItem("Clock", clock, -100, 0, 1, 1);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // Starts from the icon the icon cache currently holds for the shortcut.
        EditInfoActivity editor = edit(launcher, ((ShortcutInfo) homeIcon(launcher).getTag()).getIcon(LauncherAppState.getInstance().getIconCache()));
        ((EditText) editor.findViewById(R.id.edit_icon_name)).setText("Alarm");
        TestApps.screenshot(editor, "edit_info");
        // The checkbox is toggled before OK; the drawer assertion below expects the new title
        // there as well.
        editor.findViewById(R.id.checkbox).performClick();
        ok(editor);

        assertEquals("Alarm", homeIcon(launcher).getText().toString());
        // Tears the first `Launcher` down fully, so the next one has to load the rename from
        // storage.
        controller.pause().stop().destroy();
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("Alarm", homeIcon(again).getText().toString());
        AppInfo inDrawer = null;
        for (AppInfo app : again.mDrawerShowApps) {
            // Keeps the last drawer entry for Clock. If there is none, `inDrawer` stays null and
            // the assertion below fails with a `NullPointerException`.
            inDrawer = clock.equals(app.componentName) ? app : inDrawer;
        }
        assertEquals("Alarm", inDrawer.title);
    }

    /** Cell 0 is the circle: it spans the whole icon, or only the part that the icon's visible pixels fill. */
    @Test
    public void aTemplateMasksTheIconToTheSizeOfItsVisiblePart() {
        LauncherTest.storeItem("Clock", clock, -100, 0, 1, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // `full` is solid red over all 100x100 pixels. `padded` is red only in the square from 10
        // to 89, with a transparent 10 px margin.
        Bitmap full = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        full.eraseColor(Color.RED);
        Bitmap padded = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        padded.eraseColor(Color.TRANSPARENT);
        for (int x = 10; x < 90; x++) {
            for (int y = 10; y < 90; y++) {
                padded.setPixel(x, y, Color.RED);
            }
        }

        Bitmap fullMasked = applyCircle(edit(launcher, full));
        // For `full`, the circle's radius is 50 around (50, 50). (3, 3) lies about 66 px from the
        // centre, so it is outside; (20, 20) lies about 42 px away, so it is inside.
        assertEquals(0, Color.alpha(fullMasked.getPixel(3, 3)));
        assertEquals(255, Color.alpha(fullMasked.getPixel(20, 20)));
        Bitmap paddedMasked = applyCircle(edit(launcher, padded));
        // For `padded`, the circle fits the 80 px visible square, with radius 40. (20, 20) at
        // about 42 px is now outside, while (50, 13) at 37 px and the centre are inside.
        assertEquals(0, Color.alpha(paddedMasked.getPixel(20, 20)));
        assertEquals(255, Color.alpha(paddedMasked.getPixel(50, 13)));
        assertEquals(255, Color.alpha(paddedMasked.getPixel(50, 50)));
    }

    private static Bitmap applyCircle(EditInfoActivity editor) {
        ((RecyclerView) editor.findViewById(R.id.template_list)).getChildAt(0).performClick();
        // Reads the bitmap the editor shows after the template is applied, not the one passed in.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.info_icon)).getDrawable()).getBitmap();
    }

    /** Reset gives the app its own title and icon back, and the launcher drops the stored icon. */
    @Test
    public void resetBringsBackTheAppsOwnTitleAndIcon() throws Exception {
        LauncherTest.storeItem("Old", clock, -100, 0, 1, 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Bitmap custom = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        EditInfoActivity editor = edit(launcher, custom);
        // Reset followed by OK is expected to restore the app's own title and to clear the stored
        // icon.
        editor.findViewById(R.id.reset_icon).performClick();
        ok(editor);

        // The app's own label, as the package manager loads it, is the title the icon must show
        // again.
        CharSequence label = launcher.getPackageManager().getApplicationInfo(clock.getPackageName(), 0).loadLabel(launcher.getPackageManager());
        assertEquals(label.toString(), homeIcon(launcher).getText().toString());
        // Queries every row and reads only the first, which relies on the stored Clock item being
        // the only row. Its icon blob must be null and its icon type 0.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherProvider.CONTENT_URI, new String[]{"icon", "iconType"}, null, null, null);
        c.moveToFirst();
        assertNull(c.getBlob(0));
        assertEquals(0, c.getInt(1));
        c.close();
    }

    /** A template cell that the grid reuses for the image picker keeps the picker's label shown. */
    @Test
    public void aReusedTemplateCellShowsThePickersLabel() {
        LauncherTest.storeItem("Clock", clock, -100, 0, 1, 1);
        EditInfoActivity editor = edit(Robolectric.buildActivity(Launcher.class).setup().get(), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        RecyclerView grid = (RecyclerView) editor.findViewById(R.id.template_list);
        TemplateListAdapter adapter = (TemplateListAdapter) grid.getAdapter();
        // Creates a holder directly and binds it to template 0 and then to the last position, the
        // picker. This mimics the grid reusing a cell, so the second bind has to undo whatever the
        // first set on `tv`.
        TemplateListHolder holder = (TemplateListHolder) adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, adapter.getItemCount() - 1);
        assertEquals(View.VISIBLE, holder.tv.getVisibility());
        assertEquals(editor.getString(R.string.edit_app_icon_pic), holder.tv.getText().toString());
    }

    /** The crop tool may answer with a content uri; its image becomes the icon. */
    @Test
    public void anImageCroppedToAContentUriBecomesTheIcon() {
        LauncherTest.storeItem("Clock", clock, -100, 0, 1, 1);
        EditInfoActivity editor = edit(Robolectric.buildActivity(Launcher.class).setup().get(), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        Bitmap cropped = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes the blue 96x96 bitmap as a PNG. The shadow content resolver then serves those
        // bytes for the content uri.
        cropped.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers a successful result under request code 15 with the content uri as its data, as
        // the crop tool would.
        editor.onActivityResult(15, Activity.RESULT_OK, new Intent().setData(uri));

        // No toast means the editor reported no failure while reading the uri.
        assertNull(ShadowToast.getLatestToast());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.info_icon)).getDrawable()).getBitmap();
        assertNotNull(shown);
        // The shown icon's centre must be the cropped image's blue.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
