/*
 * Lists the stored playlists below a first "new playlist" row. Picking a stored row hands its name
 * to onPlaylistPicked. Picking the first row asks MakePlaylistActivity for a name, and the
 * returned "EXTRA_ALBUM_TITLE" is handed over on RESULT_OK. Subclasses change only what a pick
 * does; here the track gets a new favorite row and the screen closes.
 */
package com.telrilio.yt_player.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.Track;
import com.video.tube.hd.R;

import java.util.List;

/**
 * Adds "EXTRA_TRACK" to the playlist picked, or to a new one made through MakePlaylistActivity.
 */
public class MoveToPlaylistActivity extends ListActivity {

    /**
     * Read from the launching intent in onCreate; protected so that subclasses can store it too.
     */
    protected Track mTrack;
    private List<String> mPlaylists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrack = getIntent().getParcelableExtra("EXTRA_TRACK");
        mPlaylists = MySql.getPlaylists(this);
        // Position 0 is the new-playlist row, so each stored playlist sits one position below its
        // index in getPlaylists. Because the header is inserted into the same list,
        // onListItemClick can index mPlaylists by position directly.
        mPlaylists.add(0, getString(R.string.new_playlist));
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mPlaylists));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (position == 0) {
            startActivityForResult(new Intent(this, MakePlaylistActivity.class), 0);
        } else {
            onPlaylistPicked(mPlaylists.get(position));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled MakePlaylistActivity leaves this screen open with nothing stored, and then
        // data is not read.
        if (resultCode == RESULT_OK) {
            onPlaylistPicked(data.getStringExtra("EXTRA_ALBUM_TITLE"));
        }
    }

    protected void onPlaylistPicked(String playlist) {
        MySql.addFavorite(this, mTrack, playlist);
        finish();
    }
}
