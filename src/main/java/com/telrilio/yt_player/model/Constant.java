/*
 * Holds the preference key under which the id of the last opened page is stored.
 */
package com.telrilio.yt_player.model;

public class Constant {

    public static final String PREF_LAST_OPEN_PAGE = "PREF_LAST_OPSEN_PAGE";
}
