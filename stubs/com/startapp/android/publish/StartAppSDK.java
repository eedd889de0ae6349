// Stand-in for the StartApp ad SDK's entry point: initialises nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String devId, String appId, boolean returnAds) {
    }
}
