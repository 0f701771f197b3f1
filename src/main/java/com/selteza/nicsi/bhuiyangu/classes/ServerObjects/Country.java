package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

/**
 * One row of an approval list with a checkbox: a code, a display name and whether it is ticked.
 */
public class Country {

    String code;
    String name;
    boolean selected = false;

    public Country(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
