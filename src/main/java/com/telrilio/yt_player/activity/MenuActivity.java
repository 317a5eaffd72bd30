/*
 * Shows an options menu for one video track passed in the EXTRA_TRACK extra: its thumbnail and
 * title, plus entries to open its channel, related videos or comments, share it, and manage it as
 * a favorite. init reads the extras and picks which favorite entries are visible. onClick
 * dispatches on the view id, and most entries finish the menu after starting their target. Moving
 * the track to another playlist is the one step that waits for a result, and onActivityResult then
 * broadcasts a favorites update. Removing and renaming ask first in a dialog, then write through
 * MySql on a background thread.
 */
package com.telrilio.yt_player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyImageUtil;
import com.telrilio.yt_player.utils.MyUtils;
import com.video.tube.hd.R;

public class MenuActivity extends Activity implements View.OnClickListener {

    /**
     * Required. init calls its getters directly, so starting this activity without EXTRA_TRACK
     * fails on creation.
     */
    private Track mTrack;
    private Boolean mIsFavorite;
    private Boolean mIsFromLastView;
    private MyImageUtil mMyImageUtil;
    private TextView menuAddToFavorite;
    private TextView menuRemoveToFavorite;
    private TextView menuEditFavorite;
    private TextView moveFavorite;
    private TextView menuRelatedVideos;
    private TextView menuShareLink;
    private TextView menuComments;
    private TextView menuChannel;
    /**
     * From EXTRA_PLAYLIST_NAME, and null when that extra is absent. It is passed to MySql for both
     * remove and rename.
     */
    private String mPlaylistName;
    private String deleteBody;
    private boolean isShareFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_menu);
        init();

    }

    private void init() {
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        Intent i = getIntent();
        deleteBody = getString(R.string.dialog_delete_from_favorite_body);
        mTrack = i.getParcelableExtra("EXTRA_TRACK");
        mIsFavorite = i.getBooleanExtra("EXTRA_IS_FAVORITE", false);
        mIsFromLastView = i.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
        mPlaylistName = i.getStringExtra("EXTRA_PLAYLIST_NAME");
        menuAddToFavorite = findViewById(R.id.menuAddToFavorite);
        menuRemoveToFavorite = findViewById(R.id.menuRemoveToFavorite);
        menuEditFavorite = findViewById(R.id.menuEditFavorite);
        menuRelatedVideos = findViewById(R.id.menuRelatedVideos);
        menuShareLink = findViewById(R.id.menuShareLink);
        menuComments = findViewById(R.id.menuComments);
        menuChannel = findViewById(R.id.menuChannel);
        moveFavorite = findViewById(R.id.moveFavorite);
        ImageView image = findViewById(R.id.thumbnail);
        String artwork = mTrack.getThumbnailURL();
        mMyImageUtil.loadImage(artwork, image);
        // The literal is on the left, so a null comment count does not throw. A count of "0" hides
        // the comments entry.
        if ("0".equalsIgnoreCase(mTrack.getCommentCount())) {
        	menuComments.setVisibility(View.GONE);
        }
        menuChannel.setVisibility(View.VISIBLE);
        menuChannel.setText(mTrack.getChannelTitle());
        TextView title = findViewById(R.id.title);        
        title.setText(mTrack.getName());
        TextView close = findViewById(R.id.close);
        // When opened as a favorite, or when MyApp already holds the track as one, move, remove
        // and edit are shown and add is hidden. Otherwise only add is shown. The move listener is
        // attached only in the branches where that entry is visible.
        if (!mIsFavorite) {    
        	if (MyApp.getInstance().isFavorite(mTrack)) {
        		moveFavorite.setVisibility(View.VISIBLE);
        		menuAddToFavorite.setVisibility(View.GONE);
        		menuRemoveToFavorite.setVisibility(View.VISIBLE);
        		menuEditFavorite.setVisibility(View.VISIBLE);
                moveFavorite.setOnClickListener(this);
        	} else {
        		moveFavorite.setVisibility(View.GONE);
        		menuAddToFavorite.setVisibility(View.VISIBLE);
        		menuRemoveToFavorite.setVisibility(View.GONE);
        		menuEditFavorite.setVisibility(View.GONE);
        	}
        } else {        	
        	moveFavorite.setVisibility(View.VISIBLE);
        	menuAddToFavorite.setVisibility(View.GONE);
        	menuRemoveToFavorite.setVisibility(View.VISIBLE);
        	menuEditFavorite.setVisibility(View.VISIBLE);
            moveFavorite.setOnClickListener(this);
        }
        // These listeners are attached even to entries hidden above. GONE views take no clicks, so
        // only the visible entries can fire.
        menuChannel.setOnClickListener(this);
        menuRelatedVideos.setOnClickListener(this);
        menuComments.setOnClickListener(this);
        menuAddToFavorite.setOnClickListener(this);
        menuRemoveToFavorite.setOnClickListener(this);
        menuEditFavorite.setOnClickListener(this);
        menuShareLink.setOnClickListener(this);
        close.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close:
				finish();
				break;
			// Hands off to MoveToPlaylistActivity with the NEW_TASK and CLEAR_TOP flags and closes
			// the menu without waiting for a result.
			case R.id.menuAddToFavorite:
				startActivity(new Intent(MenuActivity.this, MoveToPlaylistActivity.class)
					.putExtra("EXTRA_TRACK", mTrack).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
				break;
			case R.id.menuRemoveToFavorite:
				removeFavorite(mTrack);
				break;
			// The only entry started for a result. Request code 220 is matched in
			// onActivityResult, and the menu stays open meanwhile.
			case R.id.moveFavorite:
				startActivityForResult(new Intent(MenuActivity.this, MoveToOtherPlaylistActivity.class).putExtra("EXTRA_TRACK", mTrack), 220);
				break;
			case R.id.menuEditFavorite:
				editFavorite(mTrack);
				break;
			case R.id.menuChannel:
				startActivity(new Intent(MenuActivity.this, NewWindowActivity.class)
					.putExtra("EXTRA_TRACK", mTrack).putExtra("EXTRA_TYPE", PageType.CHANNEL));
				finish();
				break;
			case R.id.menuRelatedVideos:
				startActivity(new Intent(MenuActivity.this, NewWindowActivity.class)
					.putExtra("EXTRA_TRACK", mTrack).putExtra("EXTRA_TYPE", PageType.RELATED_VIDEOS));
				finish();
				break;
			case R.id.menuComments:
				startActivity(new Intent(MenuActivity.this, NewWindowActivity.class)
					.putExtra("EXTRA_TRACK", mTrack).putExtra("EXTRA_TYPE", PageType.COMMENTS));
				finish();
				break;
			case R.id.menuShareLink:
	        	if (isShareFile) {
	        		Intent share = new Intent(Intent.ACTION_SEND);
			        share.setType("video/*"); 
			        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + mTrack.getPath())); 
			        if (MyUtils.isCanLaunchIntent(this, share)) {
			            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_video))); 
			        } else {
			        	Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
			        }
	        	} else {
	        		Intent share = new Intent(Intent.ACTION_SEND);
		            share.setType("text/plain");
		            String link = mTrack.getLink();
				    share.putExtra(Intent.EXTRA_TEXT, mTrack.getName() + "\n" + link);
				    if (MyUtils.isCanLaunchIntent(this, share)) {
				    	startActivity(Intent.createChooser(share, getString(R.string.share_link)));
				    } else {
				    	 Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
				    }
	        	}  
		        finish();
			default:
				break;
		} 
		
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only RESULT_OK from the move screen broadcasts the favorites update and closes the menu.
    	// A cancel leaves the menu open.
    	if (requestCode == 220 && resultCode == Activity.RESULT_OK) {
    		sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
    		finish();
    	}
    }
    
    /**
     * Asks for confirmation first, using deleteBody + name + " ?" as the message. On OK the MySql
     * removal starts on a new thread and the menu finishes at once without waiting. The
     * application context is passed because that thread can outlive this activity.
     */
    private void removeFavorite(final Track track) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);  
        adb.setTitle(R.string.dialog_delete_from_favorite_title);
        adb.setMessage(deleteBody + track.getName() + " ?");
        adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {
            	new Thread(new Runnable() {
                    public void run() {                                            
                        MySql.removeFavorite(getApplicationContext(), track, mPlaylistName);
                    }
                }).start();
                finish();
            }  
        });
        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();  
            }  
        });  
        AlertDialog alert = adb.create();
        alert.show();
    }
    
    private void editFavorite(final Track track) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_video, null);
        final EditText inputTitle = view.findViewById(R.id.titleEdit);
        // If getTitle returns null, setText leaves the field empty and length() then throws. The
        // catch swallows that, so the dialog still opens.
        try {
        	String title = track.getTitle();
            inputTitle.setText(title);
            inputTitle.setSelection(title.length());
        } catch (Exception e) {}
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.rename);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// The input is trimmed, so a title of only spaces counts as empty. In that case a
            	// toast appears, the dialog closes as AlertDialog buttons do, and the menu stays
            	// open with nothing renamed. Otherwise the rename runs on a background thread and
            	// the menu finishes.
            	final String newTitle = inputTitle.getText().toString().trim();
            	 if (TextUtils.isEmpty(newTitle)) {
            		 Toast.makeText(MenuActivity.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                 } else {                	 
                	 new Thread(new Runnable() {
                	     public void run() {
                	         MySql.renameFavorite(getApplicationContext(), track, mPlaylistName, newTitle);
                	     }
                	 }).start();
                	 finish();
                 }
            }
        });
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.setView(view);
        alert.show();
    }

}
