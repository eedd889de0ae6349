/*
 * Checks MainActivity as a user meets it: each test launches it through AppLauncher, clicks its
 * views, then reads labels, drawables, the values CF.readDataInt and CF.readDataString return, and
 * the services or activities it asked the host to start or stop. HostServices.running must be
 * called before a click that is meant to stop a preview, because the expected stop depends on the
 * service being listed as running. nextStarted and nextStopped each consume one queued intent, so
 * a start that a test does not check is read off first to keep later assertions on the right
 * entry.
 */
package com.braberix.edgeflashingcolor;

import static com.braberix.edgeflashingcolor.HostServices.nextStarted;
import static com.braberix.edgeflashingcolor.HostServices.nextStopped;
import static com.braberix.edgeflashingcolor.HostServices.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberix.services.OverlayService;
import com.braberix.services.OverlayServiceSMS;
import com.braberix.util.CF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every call launches a new instance in the same application, so values stored by an earlier
     * instance are what the new one starts from; this is how the tests check that a choice is
     * kept.
     */
    private static MainActivity start() throws Exception {
        return (MainActivity) AppLauncher.launch().get();
    }

    @Test
    public void startShowsEnglishLabelsAndStoredDefaults() throws Exception {
        MainActivity activity = start();
        assertEquals("Incoming call", text(activity, R.id.txtPhone));
        assertEquals("Preview", text(activity, R.id.tvPreviewSMS));
        assertEquals("English", text(activity, R.id.txtCurrentLang));
        assertEquals("1000 ms", text(activity, R.id.tvContentSpeed));
        assertEquals("7 pixel", text(activity, R.id.tvContentThicknessSMS));
    }

    @Test
    public void playButtonFlipsFlashingAndNewStartShowsIt() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rlPlay).performClick();
        // The fallback passed is the opposite of the expected value, so an unwritten key fails: 0
        // here while 1 is expected, and 1 below while 0 is expected.
        assertEquals(1, CF.readDataInt(app, "ENABLE_DISABLE", 0));
        ImageView imgPlay = activity.findViewById(R.id.imgPlay);
        assertEquals(R.drawable.ic_stop, shadowOf(imgPlay.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.round_circle_red,
                shadowOf(activity.findViewById(R.id.rlPlay).getBackground()).getCreatedFromResId());

        // The second instance shows the stop icon straight away, taken from the stored 1 rather
        // than from a click.
        MainActivity again = start();
        ImageView imgAgain = again.findViewById(R.id.imgPlay);
        assertEquals(R.drawable.ic_stop, shadowOf(imgAgain.getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.rlPlay).performClick();
        assertEquals(0, CF.readDataInt(app, "ENABLE_DISABLE", 1));
        assertEquals(R.drawable.ic_play, shadowOf(imgAgain.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.round_circle,
                shadowOf(again.findViewById(R.id.rlPlay).getBackground()).getCreatedFromResId());
    }

    @Test
    public void callPreviewStartsThenStopsOverlay() throws Exception {
        MainActivity activity = start();
        TextView tvPreview = activity.findViewById(R.id.tvPreview);
        activity.findViewById(R.id.rlPreview).performClick();
        assertEquals(OverlayService.class.getName(), nextStarted());
        assertEquals("Stop", tvPreview.getText().toString());
        assertEquals(activity.getColor(R.color.red), tvPreview.getCurrentTextColor());

        // Without this listing the second click would not be expected to stop the call overlay.
        running(OverlayService.class);
        activity.findViewById(R.id.rlPreview).performClick();
        assertEquals(OverlayService.class.getName(), nextStopped());
        assertEquals("Preview", tvPreview.getText().toString());
    }

    @Test
    public void previewAlreadyRunningIsNotStartedTwice() throws Exception {
        MainActivity activity = start();
        running(OverlayServiceSMS.class);
        activity.findViewById(R.id.rlPreviewSMS).performClick();
        // null means the host saw no start at all, though the label still switches to Stop.
        assertNull(nextStarted());
        assertEquals("Stop", text(activity, R.id.tvPreviewSMS));
    }

    @Test
    public void smsPreviewStopsRunningCallPreviewFirst() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rlPreview).performClick();
        // Discards the call overlay's start so the next nextStarted returns the SMS overlay's.
        nextStarted();
        running(OverlayService.class);
        activity.findViewById(R.id.rlPreviewSMS).performClick();
        assertEquals(OverlayService.class.getName(), nextStopped());
        assertEquals(OverlayServiceSMS.class.getName(), nextStarted());
        assertEquals("Preview", text(activity, R.id.tvPreview));
        assertEquals("Stop", text(activity, R.id.tvPreviewSMS));
    }

    @Test
    public void leavingScreenStopsRunningPreview() throws Exception {
        ActivityController<?> controller = AppLauncher.launch();
        MainActivity activity = (MainActivity) controller.get();
        activity.findViewById(R.id.rlPreviewSMS).performClick();
        running(OverlayServiceSMS.class);
        // Pausing alone is enough for the running SMS preview to be stopped and its label reset.
        controller.pause();
        assertEquals(OverlayServiceSMS.class.getName(), nextStopped());
        assertEquals("Preview", text(activity, R.id.tvPreviewSMS));
    }

    @Test
    public void choosingVietnameseRelabelsAndIsKept() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rlSetting1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lvLanguage = dialog.findViewById(R.id.lvLanguage);
        assertEquals(2, lvLanguage.getAdapter().getCount());
        TextView row = (TextView) lvLanguage.getAdapter().getView(1, null, lvLanguage);
        assertEquals("Vietnamese", row.getText().toString());
        // Clicks position 1 with id 1, the row just checked as Vietnamese.
        lvLanguage.performItemClick(row, 1, 1);

        // The stored choice is the name of a properties file; a second start reads it, which the
        // Vietnamese preview label confirms.
        assertEquals("vietnamese.properties", CF.readDataString(app, "KEY_LANG", ""));
        assertEquals("Cuộc gọi đến", text(activity, R.id.txtPhone));
        assertEquals("Tiếng Việt", text(activity, R.id.txtCurrentLang));
        assertEquals("Xem thử", text(start(), R.id.tvPreview));
    }

    @Test
    public void settingButtonsOpenSettingsForCallOrSms() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rlSettingPhone).performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), phone.getComponent().getClassName());
        // The type extra decides which set of settings the screen edits: 0 from the call button, 1
        // from the SMS button; -1 only appears if the extra is missing.
        assertEquals(0, phone.getIntExtra("type", -1));
        activity.findViewById(R.id.rlSettingSMS).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
    }
}
