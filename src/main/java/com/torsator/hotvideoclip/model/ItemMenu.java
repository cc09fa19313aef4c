package com.torsator.hotvideoclip.model;

/**
 * One sliding-menu entry: the built-in ones carry an icon resource, categories their image url.
 */
public class ItemMenu {
    public String id;
    public String name;
    public int icon;
    public String avatar;

    public ItemMenu(int id, String name, int icon) {
        this.id = String.valueOf(id);
        this.name = name;
        this.icon = icon;
    }

    public ItemMenu(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }
}
