// Stand-in for the StartApp ad SDK's interstitial: shows no ad and never consumes a back press.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void showSlider(Activity activity) {
    }

    public void showAd() {
    }

    public void loadAd() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
