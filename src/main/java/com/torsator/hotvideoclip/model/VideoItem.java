/*
 * Gson-mapped video entry with plain keys for id, title, images, duration, date, url, counts and
 * singer, plus a list of SetItem groups. The constructor makes set an empty list, so a video
 * without that key still gives a list to iterate. The counts are ints and default to 0.
 */
package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoItem implements Serializable, Item {
    private static final long serialVersionUID = 9106930387557226980L;

    @Override
    public boolean isGroup() {
        return false;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("avatar_original")
    public String avatarOriginal;

    @SerializedName("duration")
    public String duration;

    @SerializedName("date")
    public String date;

    @SerializedName("url")
    public String url;

    /**
     * viewCount is the number from view_count, while views holds the text from the views key.
     */
    @SerializedName("view_count")
    public int viewCount;

    @SerializedName("views")
    public String views;

    @SerializedName("like_count")
    public int likeCount;

    @SerializedName("share_count")
    public int shareCount;

    @SerializedName("comment_count")
    public int commentCount;

    /**
     * Each element is read as a SetItem, with its own set label and string list.
     */
    @SerializedName("set")
    public List<SetItem> set;
    
    @SerializedName("singer")
    public String singer;

    /**
     * Gson calls this no-argument constructor, so the empty list remains when the JSON object has
     * no set key.
     */
    public VideoItem() {
        set = new ArrayList<SetItem>();
    }

    /**
     * These three fields have no annotation; Gson reads them by field name if present, otherwise
     * they stay null or 0.
     */
    public String author;
    public String tag;
    public int is_like;
}
