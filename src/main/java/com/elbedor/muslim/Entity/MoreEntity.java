/*
 * Mutable pair of a drawable id and a name, filled through its setters; resId stays 0 until it is
 * set.
 */
package com.elbedor.muslim.Entity;

/**
 * A menu tile: drawable id and name.
 */
public class MoreEntity {

    private int resId;
    private String name;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
