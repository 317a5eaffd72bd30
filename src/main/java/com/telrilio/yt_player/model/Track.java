/*
 * Holds the six string fields of a video and carries them between screens as a Parcelable.
 * writeToParcel writes them as one string array in constructor order. CREATOR reads that array
 * back and passes its entries to the constructor in the same order, so both sides must change
 * together. MySql.getTrack builds tracks in that same argument order.
 */
package com.telrilio.yt_player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video on the web. Its name and its title are the one title, so a rename shows everywhere.
 */
public class Track implements Parcelable {

    private String mId;
    private String mTitle;
    private String mChannelTitle;
    private String mThumbnailURL;
    private String mLink;
    /**
     * Kept as a string, e.g. "3" or "0".
     */
    private String mCommentCount;

    public Track(String id, String title, String channelTitle, String thumbnailURL, String link, String commentCount) {
        mId = id;
        mTitle = title;
        mChannelTitle = channelTitle;
        mThumbnailURL = thumbnailURL;
        mLink = link;
        mCommentCount = commentCount;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getName() {
        return mTitle;
    }

    public String getChannelTitle() {
        return mChannelTitle;
    }

    public String getThumbnailURL() {
        return mThumbnailURL;
    }

    public String getLink() {
        return mLink;
    }

    public String getCommentCount() {
        return mCommentCount;
    }

    /**
     * A track is streamed: no local file is kept for it.
     */
    public String getPath() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index order here is what createFromParcel reads back: 0 is the id, through 5, the
        // comment count.
        dest.writeStringArray(new String[] {mId, mTitle, mChannelTitle, mThumbnailURL, mLink, mCommentCount});
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        public Track createFromParcel(Parcel source) {
            String[] values = source.createStringArray();
            // Each index must match the write order in writeToParcel.
            return new Track(values[0], values[1], values[2], values[3], values[4], values[5]);
        }

        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
