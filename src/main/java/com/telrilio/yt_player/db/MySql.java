/*
 * Stores favorites in one SQLite table, one row per track and playlist, through static calls that
 * share a single helper built on the application context. Rows are matched by the track's id,
 * optionally narrowed to one playlist, with where and whereArgs building the clause and its
 * arguments together. Reading goes through getFavorites, whose cursor columns getTrack turns back
 * into a Track in constructor order.
 */
package com.telrilio.yt_player.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrilio.yt_player.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites: a row for each track in each playlist that holds it. Where a call takes a null
 * playlist, it means every playlist that holds the track.
 */
public class MySql extends SQLiteOpenHelper {

    /**
     * The one helper, rebuilt by open when a caller comes with a different application context.
     */
    private static MySql sHelper;
    private Context mContext;

    private MySql(Context context) {
        super(context, "favorites.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is only a row key for cursor adapters; id is the track's own id and repeats once per
        // playlist that holds it.
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, id TEXT, title TEXT, channel TEXT,"
                + " thumbnail TEXT, link TEXT, comments TEXT, playlist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so that two threads cannot each build a helper at once; keying on the
     * application context keeps the helper from holding an activity.
     */
    private static synchronized SQLiteDatabase open(Context context) {
        Context app = context.getApplicationContext();
        if (sHelper == null || sHelper.mContext != app) {
            sHelper = new MySql(app);
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * where and whereArgs must get the same playlist so that placeholders and arguments line up,
     * e.g. ("v1", "A") for "id = ? AND playlist = ?".
     */
    private static String where(String playlist) {
        return playlist == null ? "id = ?" : "id = ? AND playlist = ?";
    }

    private static String[] whereArgs(Track track, String playlist) {
        return playlist == null ? new String[] {track.getId()} : new String[] {track.getId(), playlist};
    }

    public static void addFavorite(Context context, Track track, String playlist) {
        ContentValues row = new ContentValues();
        row.put("id", track.getId());
        row.put("title", track.getTitle());
        row.put("channel", track.getChannelTitle());
        row.put("thumbnail", track.getThumbnailURL());
        row.put("link", track.getLink());
        // The count is stored as text, just as Track keeps it.
        row.put("comments", track.getCommentCount());
        row.put("playlist", playlist);
        // Each call inserts a new row, so one track added to A and to B gives two rows.
        open(context).insert("favorites", null, row);
    }

    public static void removeFavorite(Context context, Track track, String playlist) {
        open(context).delete("favorites", where(playlist), whereArgs(track, playlist));
    }

    public static void renameFavorite(Context context, Track track, String playlist, String title) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        open(context).update("favorites", row, where(playlist), whereArgs(track, playlist));
    }

    /**
     * Moves the track out of every playlist that holds it into the given one.
     */
    public static void moveFavorite(Context context, Track track, String playlist) {
        ContentValues row = new ContentValues();
        row.put("playlist", playlist);
        // Updates every row with the track's id, so a track held in A and B ends up with two rows,
        // both in the target playlist.
        open(context).update("favorites", row, where(null), whereArgs(track, null));
    }

    public static boolean isFavorite(Context context, Track track) {
        // True when any row holds the track's id, in any playlist.
        return DatabaseUtils.queryNumEntries(open(context), "favorites", where(null), whereArgs(track, null)) > 0;
    }

    public static List<String> getPlaylists(Context context) {
        List<String> playlists = new ArrayList<String>();
        // DISTINCT gives one name per playlist however many tracks it holds, and the sort sets the
        // order pickers show.
        Cursor cursor = open(context).rawQuery("SELECT DISTINCT playlist FROM favorites ORDER BY playlist", null);
        while (cursor.moveToNext()) {
            playlists.add(cursor.getString(0));
        }
        cursor.close();
        return playlists;
    }

    /**
     * Every favorite, by playlist and title, with the _id that list adapters need.
     */
    public static Cursor getFavorites(Context context) {
        return open(context).rawQuery("SELECT _id, id, title, channel, thumbnail, link, comments, playlist"
                + " FROM favorites ORDER BY playlist, title", null);
    }

    /**
     * The track at the cursor of getFavorites.
     */
    public static Track getTrack(Cursor cursor) {
        // Indexes 1 to 6 follow the SELECT order in getFavorites; _id at 0 and playlist at 7 are
        // not part of a Track.
        return new Track(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
                cursor.getString(5), cursor.getString(6));
    }
}
