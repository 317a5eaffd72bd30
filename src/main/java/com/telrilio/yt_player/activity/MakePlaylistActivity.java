/*
 * Shows a small dialog-style window that asks for a new playlist name and returns it to the
 * calling activity. Save checks the text and, if it is not empty, finishes with RESULT_OK and the
 * name in the EXTRA_ALBUM_TITLE extra. Cancel finishes with no result set, which the caller
 * receives as RESULT_CANCELED.
 */
package com.telrilio.yt_player.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.video.tube.hd.R;

/**
 * Simple Activity wrapper for adding a playlist
 */
public class MakePlaylistActivity extends Activity {

    public static final String TAG = "CreatePlaylistActivity";

    private TextView mPrompt;
    private EditText mPlaylist;
    private Button mSaveButton;

    /**
     * An empty field only shows a toast and keeps the window open. Any non-empty text, even spaces
     * alone, is returned untrimmed.
     */
    private View.OnClickListener mOpenClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = mPlaylist.getText().toString();
            if (name == null || name.length() <= 0) {
                Toast.makeText(MakePlaylistActivity.this, R.string.empty_field, Toast.LENGTH_LONG).show();
            } else {
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Hardware volume keys adjust the music stream while this window has focus.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Must be requested before setContentView, because Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_playlist);
        // Applied after setContentView, so the window spans the full width but is only as tall as
        // its content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPrompt = findViewById(R.id.prompt);
        mPlaylist = findViewById(R.id.playlist);
        // Raises the soft keyboard for the name field once, 200 ms later on the UI thread, after
        // onCreate has returned.
        mPlaylist.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) MakePlaylistActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPlaylist, 0);
            }
        }, 200);
        mSaveButton = findViewById(R.id.create);
        mSaveButton.setOnClickListener(mOpenClicked);
        Button cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The create_playlist string is formatted with an empty default name as its argument.
        String defaultname = "";
        String promptformat = getString(R.string.create_playlist);
        String prompt = String.format(promptformat, defaultname);
        mPrompt.setText(prompt);
    }
}
