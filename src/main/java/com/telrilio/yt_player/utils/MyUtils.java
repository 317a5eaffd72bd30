/*
 * Reads and writes int values in the app's default shared preferences, and checks whether any
 * installed activity answers an intent.
 */
package com.telrilio.yt_player.utils;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class MyUtils {

    public static int getGlobalPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putGlobalPrefInt(Context context, String key, int value) {
        // commit writes synchronously, so a read made right after, as by the next launch in the
        // tests, sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * True when an installed activity answers the intent.
     */
    public static boolean isCanLaunchIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
