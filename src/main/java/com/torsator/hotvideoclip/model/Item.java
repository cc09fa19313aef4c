/*
 * Common type for list entries; isGroup tells whether an entry is a group.
 */
package com.torsator.hotvideoclip.model;

public interface Item {
    public boolean isGroup();
}
