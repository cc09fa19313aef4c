package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A side of a LiveCalendar match.
 */
public class Team implements Serializable {
    @SerializedName("name")
    public String name;
}
