/*
 * Pairs a resource name with an integer position in a small Serializable holder that only gets and
 * sets.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class BeadEntity implements Serializable{
    private String resName;
    private int position;
    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
