/*
 * Empty fragment shown as the last-viewed page in the main screen's container.
 */
package com.telrilio.yt_player.fragment;

import android.support.v4.app.Fragment;

public class MainLastView extends Fragment {
}
