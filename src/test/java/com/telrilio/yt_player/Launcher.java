/*
 * Resolves this package's launcher activity the way a home screen would, starts it under
 * Robolectric, and prints its name along with the page and active icon the main screen shows.
 * asSubclass throws ClassCastException when the resolved activity is not a MainActivity.
 */
package com.telrilio.yt_player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.telrilio.yt_player.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): does the launcher's part and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when no activity of this package declares the MAIN and
        // LAUNCHER pair, and the next line then throws.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        MainActivity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(MainActivity.class), launch).setup().get();
        System.out.println("Started " + launcher.activityInfo.name);
        System.out.println("Page open and active icon: " + MainActivityTest.screen(activity));
    }
}
