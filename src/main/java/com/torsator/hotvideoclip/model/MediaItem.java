/*
 * Gson-mapped media entry whose keys use a v_ prefix for id, title, image, link and view text. The
 * count fields are ints, so a missing key leaves 0, while a missing String key leaves null.
 */
package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaItem implements Serializable, Item {
    /**
     * Same value as in SetItem and VideoItem; it must stay fixed for this class so that stored
     * serialized objects still read back.
     */
    private static final long serialVersionUID = 9106930387557226980L;

    @Override
    public boolean isGroup() {
        return false;
    }

    @SerializedName("v_id")
    public String id;

    @SerializedName("v_title")
    public String title;

    @SerializedName("v_images")
    public String avatar;

    @SerializedName("avatar_original")
    public String avatarOriginal;
    
    @SerializedName("duration")
    public String duration;

    @SerializedName("date")
    public String date;

    @SerializedName("v_link")
    public String url;

    /**
     * Both view fields are kept: viewCount as a number from view_count and views as text from
     * v_view.
     */
    @SerializedName("view_count")
    public int viewCount;

    @SerializedName("v_view")
    public String views;

    @SerializedName("like_count")
    public int likeCount;

    @SerializedName("share_count")
    public int shareCount;

    @SerializedName("comment_count")
    public int commentCount;

    @SerializedName("singer")
    public String singer;

    /**
     * These three fields have no annotation, so Gson matches them by field name or the app sets
     * them.
     */
    public String author;
    public String tag;
    public int is_like;
}
