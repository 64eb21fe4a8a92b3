/*
 * Robolectric tests of QuickSettingActivity, a paged setup wizard driven by a left and a right
 * button. It has a welcome page, then theme, drawer style and icon size pages, and pressing right
 * on the last page applies the picks. startWizard runs before each test and fills the shared
 * controller and button fields; press clicks a button and drains the main looper so the page
 * change has happened before the next check. Apply writes the picks to SettingData and kills the
 * process, unless the set-default box is checked; in that case a dialog leads to the home settings
 * instead.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickSettingTest {
    private ActivityController<QuickSettingActivity> controller;
    private QuickSettingActivity wizard;
    private Button left;
    private Button right;

    /**
     * Builds a visible wizard on its welcome page. The controller is kept so that
     * closingTheWizardTellsTheLauncher can step the lifecycle itself.
     */
    @Before
    public void startWizard() {
        controller = Robolectric.buildActivity(QuickSettingActivity.class).setup().visible();
        wizard = controller.get();
        left = (Button) wizard.findViewById(R.id.left_btn);
        right = (Button) wizard.findViewById(R.id.right_btn);
    }

    private void press(Button button) {
        button.performClick();
        // Draining the looper after the click makes any posted page change take effect before the
        // caller checks the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pageTitle() {
        return ((TextView) wizard.findViewById(R.id.quick_setting_title)).getText().toString();
    }

    /** Picks the option labelled label on the page shown. */
    private void pick(String label) {
        RadioGroup options = (RadioGroup) wizard.findViewById(R.id.quick_setting_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            if (option.getText().toString().equals(label)) {
                option.performClick();
                // Ends the radio button's state transition at once, so screenshots show the final
                // checked state.
                options.jumpDrawablesToCurrentState();
                return;
            }
        }
        // The label must match the option text exactly; otherwise the test fails by naming the
        // label it could not find.
        throw new AssertionError("no option " + label);
    }

    @Test
    public void wizardStepsThroughItsPagesAndApplyWritesWhatWasPicked() throws Exception {
        TestApps.screenshot(wizard, "wizard_welcome");
        // From the welcome page, right leads to the theme page.
        press(right);
        assertEquals(wizard.getString(R.string.quick_setting_theme_title), pageTitle());
        pick("Teardrop");
        press(right);
        assertEquals(wizard.getString(R.string.quick_setting_drawer_title), pageTitle());
        pick("Vertical list");
        TestApps.screenshot(wizard, "wizard_drawer_style");
        press(right);
        assertEquals(wizard.getString(R.string.quick_setting_icon_title), pageTitle());
        pick("Large");
        TestApps.screenshot(wizard, "wizard_icon_size");
        press(right);

        // Each picked label becomes a stored value: Teardrop becomes the theme package name,
        // Vertical list becomes vertical, and Large becomes 1.15 for both the drawer icon scale
        // and the dock icon size.
        assertEquals("com.s8.launcher.teardrop", SettingData.getThemePackageName(wizard));
        assertEquals("vertical", SettingData.getDrawerOrientation(wizard));
        assertEquals(1.15f, SettingData.getDrawerIconScale(wizard), 0.001f);
        assertEquals(1.15f, SettingData.getDockIconSize(wizard), 0.001f);
        // Apply ends by killing the app process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void buttonsFollowThePageOrderAndSkipOpensTheLauncher() {
        // On the welcome page the left button has no label, and pressing it leaves that label
        // empty.
        assertEquals("", left.getText().toString());
        press(left);
        assertEquals("", left.getText().toString());
        press(right);
        // On the theme page the left button reads Skip; one page later, on the drawer page, it
        // reads Previous.
        assertEquals("Skip", left.getText().toString());
        press(right);
        pick("List");
        assertEquals("Previous", left.getText().toString());
        assertEquals("Next", right.getText().toString());
        press(right);
        // Icon size is the last page, so the right button reads Apply there.
        assertEquals("Apply", right.getText().toString());
        press(left);
        // Going back keeps the earlier pick, so List is still checked on the drawer page.
        assertEquals(wizard.getString(R.string.quick_setting_drawer_title), pageTitle());
        RadioGroup options = (RadioGroup) wizard.findViewById(R.id.quick_setting_options);
        assertEquals("List", ((RadioButton) options.findViewById(options.getCheckedRadioButtonId())).getText().toString());
        // Two more presses of left: the first goes from drawer back to theme, and the second is
        // Skip on the theme page. Skip starts the Launcher without applying, so the process is not
        // killed.
        press(left);
        press(left);
        assertEquals(Launcher.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void applyOffersTheHomeSettingsInsteadOfRestartingWhenDefaultIsChosen() {
        press(right);
        press(right);
        press(right);
        ((CheckBox) wizard.findViewById(R.id.quick_setting_default)).setChecked(true);
        // With the default box checked on the last page, Apply does not kill the process. It shows
        // a dialog instead, and that dialog's positive button opens the system home settings.
        press(right);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(wizard).getNextStartedActivity().getAction());
    }

    @Test
    public void closingTheWizardTellsTheLauncher() {
        // Pausing and stopping the wizard finishes it. Destroying it then sends the
        // quick_setting_destroy broadcast, which must be the first broadcast recorded.
        controller.pause().stop();
        assertTrue(wizard.isFinishing());
        controller.destroy();
        assertEquals("quick_setting_destroy", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
