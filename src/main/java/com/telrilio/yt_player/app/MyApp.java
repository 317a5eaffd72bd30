/*
 * Keeps a static reference to the running application, set in onCreate, together with one shared
 * image loader and a favorites check that passes the application to the database.
 */
package com.telrilio.yt_player.app;

import android.app.Application;

import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyImageUtil;

public class MyApp extends Application {

    /**
     * Null until onCreate has run.
     */
    private static MyApp sInstance;
    private MyImageUtil mMyImageUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mMyImageUtil = new MyImageUtil();
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    public boolean isFavorite(Track track) {
        return MySql.isFavorite(this, track);
    }
}
