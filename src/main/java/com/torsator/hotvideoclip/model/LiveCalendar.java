/*
 * Gson-mapped live event entry with category, type, stream key, home and away Team objects, score,
 * time and status. Every field except the two teams is a String, so scores and times arrive as
 * text.
 */
package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveCalendar implements Serializable, Item {
    @Override
    public boolean isGroup() {
        return false;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("category")
    public String category;

    @SerializedName("type")
    public String type;

    @SerializedName("stream_key")
    public String stream_key;

    /**
     * Null when the JSON object has no home key.
     */
    @SerializedName("home")
    public Team home;

    @SerializedName("away")
    public Team away;

    @SerializedName("score")
    public String score;

    @SerializedName("time")
    public String time;

    @SerializedName("status")
    public String status;
}
