/*
 * Has no setters, so both values stay as given to the constructor; iconRes is a drawable resource
 * id.
 */
package com.elbedor.muslim.Entity;

/**
 * A premium benefit tile: icon drawable and name.
 */
public class SjiconItemData {

    private int iconRes;
    private String name;

    public SjiconItemData(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
