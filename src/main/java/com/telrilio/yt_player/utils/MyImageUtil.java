package com.telrilio.yt_player.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class MyImageUtil {

    /**
     * Reads the image off the UI thread and sets it on the view. A null or unreadable url leaves
     * the view as it is.
     */
    public void loadImage(final String url, final ImageView view) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {}
            }
        }).start();
    }
}
