/*
 * Gson-mapped group of strings: a label under the key set and its strings under the key list.
 */
package com.torsator.hotvideoclip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SetItem implements Serializable, Item {
    private static final long serialVersionUID = 9106930387557226980L;

    @Override
    public boolean isGroup() {
        return false;
    }

    @SerializedName("set")
    public String set;

    /**
     * Has no initializer, so it stays null when the JSON object has no list key.
     */
    @SerializedName("list")
    public List<String> list;
}
