/*
 * Plain holder for one line of text, flagged as a header line or not.
 */
package com.torsator.hotvideoclip.model;

public class ItemLine {
    public String content;
    public boolean isHeader;
}
