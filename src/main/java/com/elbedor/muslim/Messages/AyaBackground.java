/*
 * Carries the chosen card from AyaShareActivity to AyaShareEditActivity as the AYA_BACKGROUND
 * extra, which is why it is Serializable.
 */
package com.elbedor.muslim.Messages;

import java.io.Serializable;

/**
 * The card chosen for a share image: its position (0..34, see AyaShareEditActivity
 * mapBackgroundColor) and the name of its preview drawable, e.g. "card_3_preview".
 */
public class AyaBackground implements Serializable {
    private int backgroundPosition;
    /**
     * AyaShareActivity.getBackgroundResName builds resName from the position, so the two fields
     * only match when they are set together.
     */
    private String resName;

    public int getBackgroundPosition() {
        return backgroundPosition;
    }

    public void setBackgroundPosition(int backgroundPosition) {
        this.backgroundPosition = backgroundPosition;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
