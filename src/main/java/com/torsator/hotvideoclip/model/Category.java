/*
 * Gson-mapped category with id, title, image and type read from keys, plus child categories under
 * the key chirld.
 */
package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable, Item {
    @Override
    public boolean isGroup() {
        return false;
    }

    @SerializedName("cv_id")
    public String id;

    @SerializedName("cv_title")
    public String name;

    @SerializedName("cv_img")
    public String avatar;

    @SerializedName("type")
    public String type;

    /**
     * The list starts empty, so a JSON object without this key gives an empty list, not null.
     */
    @SerializedName("chirld")
    public ArrayList<CategoryChild> chirld = new ArrayList<CategoryChild>();
}
