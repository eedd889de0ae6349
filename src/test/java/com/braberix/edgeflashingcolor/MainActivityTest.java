package com.braberix.edgeflashingcolor;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsEnglishLabelsAndStoredDefaults() throws Exception {
        MainActivity activity = (MainActivity) AppLauncher.launch().get();
        assertEquals("Incoming call", text(activity, R.id.txtPhone));
        assertEquals("Preview", text(activity, R.id.tvPreviewSMS));
        assertEquals("English", text(activity, R.id.txtCurrentLang));
        assertEquals("1000 ms", text(activity, R.id.tvContentSpeed));
        assertEquals("7 pixel", text(activity, R.id.tvContentThicknessSMS));
    }
}
