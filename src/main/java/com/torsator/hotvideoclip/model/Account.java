/*
 * Gson-mapped user account; each annotated field reads the JSON key named in its annotation.
 * deviceId has no annotation, so the Gson field-naming setting decides its key. isGroup is always
 * false.
 */
package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable, Item {
    @Override
    public boolean isGroup() {
        return false;
    }

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("user_name")
    public String user_name;

    @SerializedName("date")
    public String date;

    @SerializedName("point")
    public String point;

    @SerializedName("apiKey")
    public String apiKey;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    /**
     * Filled by the app or by a JSON key matching the field name.
     */
    public String deviceId;
}
