/*
 * Shows one line of text for a track page: the page type's name, then the channel title for
 * CHANNEL or the track title for the other types.
 */
package com.telrilio.yt_player.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;

/**
 * A page about a track: its channel, its related videos or its comments ("EXTRA_TYPE").
 */
public class NewWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Track track = getIntent().getParcelableExtra("EXTRA_TRACK");
        PageType type = (PageType) getIntent().getSerializableExtra("EXTRA_TYPE");
        TextView text = new TextView(this);
        // Concatenating the enum uses its name, so a channel page for channel "Chan" reads
        // "CHANNEL: Chan".
        text.setText(type + ": " + (type == PageType.CHANNEL ? track.getChannelTitle() : track.getName()));
        setContentView(text);
    }
}
