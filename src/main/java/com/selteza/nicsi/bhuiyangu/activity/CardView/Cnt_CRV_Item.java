/*
 * Holds one count card: a title, its value as text and a fixed position. Cnt_ContentAdapter parses
 * the value as an int, so it must be an integer string.
 */
package com.selteza.nicsi.bhuiyangu.activity.CardView;

public class Cnt_CRV_Item {
    private String Title;
    private String Details;
    private final int position;

    public Cnt_CRV_Item(String title, String details, int pos) {
        Title = title;
        Details = details;
        position = pos;
    }

    public String getTitle() {
        return Title;
    }

    public String getDetails() {
        return Details;
    }

    public int getPosition() { return this.position; }
}
