/*
 * Lists every favorite row from MySql.getFavorites with its title and playlist. The cursor is
 * reloaded on each resume and on each "ACTION_UPDATE_MAIN_FAVORITE" broadcast. The receiver is
 * registered in onCreate and unregistered in onDestroy on the same activity, so reloads arrive
 * only while the fragment exists. A click reads the row under the cursor and opens MenuActivity
 * with the track, a true favorite flag and that row's playlist.
 */
package com.telrilio.yt_player.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.telrilio.yt_player.activity.MenuActivity;
import com.telrilio.yt_player.db.MySql;

/**
 * The favorites page: each favorite with its playlist. A click opens the track's menu.
 */
public class MainFavorite extends ListFragment {

    /**
     * A receiver registered without a handler runs on the main thread, so it can touch the adapter
     * directly.
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(mUpdateReceiver, new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mUpdateReceiver);
        super.onDestroy();
    }

    /**
     * A reload swaps the list's cursor, which closes the one before it.
     */
    private void reload() {
        Cursor favorites = MySql.getFavorites(getActivity());
        // The first reload builds the adapter; later ones only swap its cursor, so the list keeps
        // the same adapter.
        if (getListAdapter() != null) {
            ((SimpleCursorAdapter) getListAdapter()).changeCursor(favorites);
        } else {
            setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, favorites,
                    new String[] {"title", "playlist"}, new int[] {android.R.id.text1, android.R.id.text2}, 0));
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The cursor adapter returns its cursor moved to that position, so column 7 is this row's
        // playlist.
        Cursor cursor = (Cursor) l.getItemAtPosition(position);
        startActivity(new Intent(getActivity(), MenuActivity.class)
                .putExtra("EXTRA_TRACK", MySql.getTrack(cursor))
                .putExtra("EXTRA_IS_FAVORITE", true)
                .putExtra("EXTRA_PLAYLIST_NAME", cursor.getString(7)));
    }
}
