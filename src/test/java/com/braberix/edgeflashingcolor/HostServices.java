package com.braberix.edgeflashingcolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The host's side of the app's services: which run, and which the app started or stopped. */
public final class HostServices {
    private HostServices() {
    }

    /** Sets the system's list of running services, which the app asks before it starts or stops one. */
    public static void running(Class<?>... services) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    public static String nextStarted() {
        return className(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    public static String nextStopped() {
        return className(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    private static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
