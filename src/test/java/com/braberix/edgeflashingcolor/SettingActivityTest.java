/*
 * Checks the settings screen the way the main screen opens it: the main activity is launched
 * before each test, one of its setting buttons is clicked, and the activity that click started is
 * built from the same intent. Changes are read back through CF and, after a pause and resume of
 * the kept main controller, from the main screen's labels and colours. Thickness is saved through
 * the Save button and judged by the SuperToast message found among the open windows, so toasts are
 * cancelled between checks and after each test.
 */
package com.braberix.edgeflashingcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braberix.util.CF;
import com.braberix.util.Global;
import com.github.johnpersano.supertoasts.SuperToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept for the whole test so mainText and the colour checks can pause and resume the same main
     * screen that opened the settings.
     */
    private ActivityController<?> main;

    @Before
    public void startApp() throws Exception {
        main = AppLauncher.launch();
    }

    @After
    public void clearToasts() {
        // Leaves no message window from this test showing when the next one searches the windows.
        SuperToast.cancelAllSuperToasts();
    }

    /** Opens the settings screen as the main screen's button for it does. */
    private SettingActivity open(int button) {
        MainActivity activity = (MainActivity) main.get();
        activity.findViewById(button).performClick();
        // Building from the started intent carries the type extra, so the call or SMS keys are
        // used as in the running app.
        return Robolectric.buildActivity(SettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private String mainText(int id) {
        // Pausing and then resuming is what the checks rely on for the main screen to show values
        // saved meanwhile.
        main.pause().resume();
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static int colour(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /** Taps the colour dialog's row at position and returns the colour name that row shows. */
    private static String pickColour(int position) {
        ListView lvColors = ShadowDialog.getLatestDialog().findViewById(R.id.lvColors);
        // Position 2 is Red, saved as #FF0000; position 1 saves #FFFFFF in the SMS test.
        assertEquals(27, lvColors.getAdapter().getCount());
        View row = lvColors.getAdapter().getView(position, null, lvColors);
        lvColors.performItemClick(row, position, position);
        return ((TextView) row.findViewById(R.id.txtColor)).getText().toString();
    }

    /** Types the thickness, taps Save and returns the message the SuperToast shows. */
    private static String saveThickness(SettingActivity activity, String thickness) {
        ((EditText) activity.findViewById(R.id.edThickness)).setText(thickness);
        activity.findViewById(R.id.rlSave).performClick();
        // Runs posted work on the main looper so the toast's window exists before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View message = window.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
            if (message != null) {
                return ((TextView) message).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void speedIsSavedAndShownOnMainScreen() {
        SettingActivity activity = open(R.id.rlSettingPhone);
        ((SeekBar) activity.findViewById(R.id.sbSpeed)).setProgress(400);
        // Progress 400 is stored as 500, and progress 0 in the SMS test as 100: the saved speed is
        // the progress plus 100 ms.
        assertEquals(500, CF.readDataInt(app, Global.KEY_SPEED, 0));
        assertEquals("500 ms", mainText(R.id.tvContentSpeed));
    }

    @Test
    public void pickedColourIsSavedAndShownOnMainScreen() {
        SettingActivity activity = open(R.id.rlSettingPhone);
        activity.findViewById(R.id.rlFrom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Red", pickColour(2));
        assertEquals("#FF0000", CF.readDataString(app, Global.KEY_FROM_COLOR, ""));
        // Picking a colour both saves it and closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(Color.RED, colour(activity.findViewById(R.id.rlFrom)));
        main.pause().resume();
        assertEquals(Color.RED, colour(main.get().findViewById(R.id.fromColor)));
    }

    @Test
    public void backdropTapClosesColourDialogUnsaved() {
        SettingActivity activity = open(R.id.rlSettingPhone);
        activity.findViewById(R.id.rlTo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // llPopup is the dialog's backdrop; tapping it closes the dialog without storing, so the
        // fallback none comes back.
        dialog.findViewById(R.id.llPopup).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("none", CF.readDataString(app, Global.KEY_TO_COLOR, "none"));
    }

    @Test
    public void thicknessInRangeIsSaved() {
        SettingActivity activity = open(R.id.rlSettingPhone);
        // 199 is the largest thickness accepted; 200 is refused in the next test.
        assertEquals("Saved successfully", saveThickness(activity, "199"));
        assertEquals(199, CF.readDataInt(app, Global.KEY_THICKNESS, 0));
        assertEquals("199 pixel", mainText(R.id.tvContentThickness));
    }

    @Test
    public void thicknessEmptyOutOfRangeOrNotANumberIsRefused() {
        SettingActivity activity = open(R.id.rlSettingPhone);
        assertEquals("Please enter the thickness", saveThickness(activity, ""));
        SuperToast.cancelAllSuperToasts();
        assertEquals("Thickness must be from 1 to 199", saveThickness(activity, "200"));
        SuperToast.cancelAllSuperToasts();
        // 99999999999 is past the int maximum of 2147483647, so it gets its own message instead of
        // the range message.
        assertEquals("Thickness is too large", saveThickness(activity, "99999999999"));
        // The fallback -1 coming back after three refusals shows that none of them wrote a value.
        assertEquals(-1, CF.readDataInt(app, Global.KEY_THICKNESS, -1));
    }

    @Test
    public void smsSettingsUseSmsKeys() {
        SettingActivity activity = open(R.id.rlSettingSMS);
        ((SeekBar) activity.findViewById(R.id.sbSpeed)).setProgress(0);
        activity.findViewById(R.id.rlTo).performClick();
        pickColour(1);
        saveThickness(activity, "3");
        assertEquals(100, CF.readDataInt(app, Global.KEY_SPEED_SMS, 0));
        assertEquals("#FFFFFF", CF.readDataString(app, Global.KEY_TO_COLOR_SMS, ""));
        assertEquals(3, CF.readDataInt(app, Global.KEY_THICKNESS_SMS, 0));
        // The call speed key stays unwritten, and the main screen still shows the 1000 ms default.
        assertEquals(-1, CF.readDataInt(app, Global.KEY_SPEED, -1));
        assertEquals("3 pixel", mainText(R.id.tvContentThicknessSMS));
        assertEquals("1000 ms", mainText(R.id.tvContentSpeed));
    }

    @Test
    public void backClosesScreen() {
        SettingActivity activity = open(R.id.rlSettingPhone);
        activity.findViewById(R.id.rl1).performClick();
        // rl1 acts as the back button and finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
