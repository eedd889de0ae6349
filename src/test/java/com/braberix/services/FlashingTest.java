/*
 * Drives the app's broadcast receivers and its two overlay services. Phone-state and SMS
 * broadcasts go through the application and the main looper is idled so receivers run;
 * HostServices then shows which service the app started or stopped. The overlay tests start
 * OverlayService or OverlayServiceSMS directly, find the window holding rlTop and check strip
 * size, colour and animation against values written through CF.writeData beforehand. The tests run
 * at hdpi, so a stored thickness becomes pixels at 1.5 times its value.
 */
package com.braberix.services;

import static com.braberix.edgeflashingcolor.HostServices.nextStarted;
import static com.braberix.edgeflashingcolor.HostServices.nextStopped;
import static com.braberix.edgeflashingcolor.HostServices.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;

import com.braberix.edgeflashingcolor.R;
import com.braberix.util.CF;
import com.braberix.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class FlashingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper; without idling, the service queues would still be
        // empty when checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void phone(int state, String action) {
        // The call state is set on the telephony manager, not put in the intent, and it must be
        // set before the broadcast is sent.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        broadcast(new Intent(action));
    }

    /** A GSM SMS-DELIVER PDU saying "hi", stamped with the given time (UTC). */
    private static byte[] pdu(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        // Month gets 1 added because Calendar counts from 0; the last field is a zero time zone.
        int[] fields = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 0};
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x91, 0x51, 0x55, 0x21, 0x43, 0x65, (byte) 0xF7, 0x00, 0x00};
        byte[] pdu = new byte[head.length + 7 + 3];
        System.arraycopy(head, 0, pdu, 0, head.length);
        for (int i = 0; i < 7; i++) {
            // Each two-digit field is stored with its digits swapped in the nibbles: minute 47
            // gives (7 << 4) | 4, which is 0x74.
            pdu[head.length + i] = (byte) ((fields[i] % 10) << 4 | fields[i] / 10);
        }
        pdu[pdu.length - 3] = 0x02;
        pdu[pdu.length - 2] = (byte) 0xE8;
        pdu[pdu.length - 1] = 0x34;
        return pdu;
    }

    private void sms(long millis) {
        broadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu(millis)}));
    }

    /**
     * Returns null when no window holds rlTop, which the tests use to see that the overlay was
     * removed.
     */
    private static View overlay() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(R.id.rlTop) != null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void ringingWithFlashingOnStartsCallOverlay() {
        CF.writeData(app, "ENABLE_DISABLE", 1);
        phone(TelephonyManager.CALL_STATE_RINGING, "android.intent.action.PHONE_STATE");
        assertEquals(OverlayService.class.getName(), nextStarted());
    }

    @Test
    public void ringingWithFlashingOffOrOutgoingCallStartsNothing() {
        // The first ring comes before the flag is written; the second has the flag set but arrives
        // as an outgoing-call action, so neither starts the overlay.
        phone(TelephonyManager.CALL_STATE_RINGING, "android.intent.action.PHONE_STATE");
        CF.writeData(app, "ENABLE_DISABLE", 1);
        phone(TelephonyManager.CALL_STATE_RINGING, "android.intent.action.NEW_OUTGOING_CALL");
        assertNull(nextStarted());
    }

    @Test
    public void offHookAndIdleStopRunningCallOverlay() {
        // Both the off-hook and the idle state stop the overlay while it is listed as running.
        running(OverlayService.class);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, "android.intent.action.PHONE_STATE");
        assertEquals(OverlayService.class.getName(), nextStopped());
        phone(TelephonyManager.CALL_STATE_IDLE, "android.intent.action.PHONE_STATE");
        assertEquals(OverlayService.class.getName(), nextStopped());
    }

    @Test
    public void newSmsWithFlashingOnStartsSmsOverlay() {
        CF.writeData(app, "ENABLE_DISABLE", 1);
        sms(System.currentTimeMillis());
        assertEquals(OverlayServiceSMS.class.getName(), nextStarted());
        running(OverlayServiceSMS.class);
        // A second SMS while the overlay runs stops it instead of starting another.
        sms(System.currentTimeMillis());
        assertEquals(OverlayServiceSMS.class.getName(), nextStopped());
    }

    @Test
    public void smsStampedJustBeforeAnHourTurnsIsStillNew() throws InterruptedException {
        long now = System.currentTimeMillis();
        // With under 5 s left in the minute, waits into the next one so the zone picked below
        // still fits the minute when the broadcast is handled.
        if (now % 60_000 > 55_000) {
            Thread.sleep(60_000 - now % 60_000);
            now = System.currentTimeMillis();
        }
        long minute = now - now % 60_000;
        TimeZone zone = TimeZone.getDefault();
        // A zone in which this minute begins an hour: the message is stamped at hh:59:59.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", (60 - minute / 60_000 % 60) % 60)));
        try {
            CF.writeData(app, "ENABLE_DISABLE", 1);
            sms(minute - 1000);
            assertEquals(OverlayServiceSMS.class.getName(), nextStarted());
        } finally {
            // Restores the default zone so other tests do not run in the shifted one.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void oldSmsOrNoExtrasStartsNothing() {
        CF.writeData(app, "ENABLE_DISABLE", 1);
        // One message stamped an hour ago, then a broadcast with no pdus extra; neither may start
        // the overlay.
        sms(System.currentTimeMillis() - 3600_000L);
        broadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        assertNull(nextStarted());
    }

    @Test
    public void callOverlayDrawsStoredStripsUntilDestroyed() {
        CF.writeData(app, Global.KEY_FROM_COLOR, "#FF0000");
        CF.writeData(app, Global.KEY_THICKNESS, 10);
        CF.writeData(app, Global.KEY_SPEED, 300);
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        View window = overlay();
        assertNotNull(window);
        for (int id : new int[] {R.id.rlTop, R.id.rlBottom}) {
            // Stored thickness 10 at hdpi's 1.5 density gives 15 px; the SMS test's 2 gives 3.
            assertEquals(15, window.findViewById(id).getLayoutParams().height);
        }
        for (int id : new int[] {R.id.rlLeft, R.id.rlRight}) {
            assertEquals(15, window.findViewById(id).getLayoutParams().width);
        }
        View top = window.findViewById(R.id.rlTop);
        assertEquals(Color.RED, ((GradientDrawable) top.getBackground()).getColors()[0]);
        // The stored speed is the animation's duration, and the call overlay repeats without end.
        assertEquals(300, top.getAnimation().getDuration());
        assertEquals(Animation.INFINITE, top.getAnimation().getRepeatCount());
        service.destroy();
        assertNull(overlay());
    }

    @Test
    public void smsOverlayUsesSmsKeysAndStopsAfterSixPasses() {
        CF.writeData(app, Global.KEY_FROM_COLOR_SMS, "#0000FF");
        CF.writeData(app, Global.KEY_THICKNESS_SMS, 2);
        CF.writeData(app, Global.KEY_SPEED_SMS, 200);
        ServiceController<OverlayServiceSMS> service = Robolectric.buildService(OverlayServiceSMS.class).create().startCommand(0, 1);
        View top = overlay().findViewById(R.id.rlTop);
        assertEquals(3, top.getLayoutParams().height);
        assertEquals(Color.BLUE, ((GradientDrawable) top.getBackground()).getColors()[0]);
        Animation pass = shadowOf(top).getAnimations().get(0);
        assertEquals(200, pass.getDuration());
        // Repeat count 5 means six passes of 200 ms; idling 1300 ms lets all six end with 100 ms
        // to spare before the service is expected to have stopped itself.
        assertEquals(5, pass.getRepeatCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6 * 200 + 100));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(overlay());
    }
}
