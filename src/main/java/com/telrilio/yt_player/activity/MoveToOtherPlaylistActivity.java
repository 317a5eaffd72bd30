package com.telrilio.yt_player.activity;

import com.telrilio.yt_player.db.MySql;

/**
 * Moves "EXTRA_TRACK" to the playlist picked and ends with RESULT_OK.
 */
public class MoveToOtherPlaylistActivity extends MoveToPlaylistActivity {

    @Override
    protected void onPlaylistPicked(String playlist) {
        MySql.moveFavorite(this, mTrack, playlist);
        setResult(RESULT_OK);
        finish();
    }
}
