/*
 * Resolves the launcher activity through the package manager, loads its class by name and has
 * Robolectric build it with that intent. It returns the controller so callers can read the
 * activity or drive later lifecycle steps such as pause.
 */
package com.braberix.edgeflashingcolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the app as Android's launcher does: the activity the manifest lists under MAIN/LAUNCHER,
 * created, started, resumed and made visible.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no activity matches, which makes the next line throw
        // NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }
}
