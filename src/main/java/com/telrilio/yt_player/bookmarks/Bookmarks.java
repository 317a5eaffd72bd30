/*
 * Empty fragment shown as the bookmarks page in the main screen's container.
 */
package com.telrilio.yt_player.bookmarks;

import android.support.v4.app.Fragment;

public class Bookmarks extends Fragment {
}
