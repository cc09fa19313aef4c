/*
 * Gson-mapped child of a Category, holding only an id and a title; never a group.
 */
package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryChild implements Serializable, Item {
    @Override
    public boolean isGroup() {
        return false;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;
}
