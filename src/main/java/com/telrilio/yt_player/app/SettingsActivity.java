package com.telrilio.yt_player.app;

import android.app.Activity;

/**
 * Settings screen. The app reads no setting yet.
 */
public class SettingsActivity extends Activity {
}
