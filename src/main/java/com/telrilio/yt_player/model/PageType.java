/*
 * Kinds of track page that NewWindowActivity shows, passed as "EXTRA_TYPE".
 */
package com.telrilio.yt_player.model;

public enum PageType {
    CHANNEL, RELATED_VIDEOS, COMMENTS
}
