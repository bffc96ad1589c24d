/*
 * Data holder for one share-card text, sent between activities as a Serializable Intent extra, so
 * every field must stay serializable. The four-argument constructor fills the greeting fields and
 * leaves isQruan false with aya and sura at zero; the empty constructor keeps the empty-string
 * defaults for a caller to fill.
 */
package com.elbedor.muslim.Messages;

import java.io.Serializable;

/**
 * One text to put on a share card: a verse (isQruan with its sura and aya) or a greeting with its
 * calligraphy drawable name. messagePosition indexes AyaShareEditActivity.mapFontSize.
 */
public class Messages implements Serializable {
    public String messageArabic = "";
    public String messagePhonetic = "";
    public String calligraphy = "";
    public boolean isQruan;
    public int aya;
    public int sura;
    public int messagePosition;
    /**
     * Set by neither constructor, so it stays null until setShareContent is called.
     */
    private String shareContent;

    public Messages() {
    }

    public Messages(int messagePosition, String messagePhonetic, String messageArabic, String calligraphy) {
        this.messagePosition = messagePosition;
        this.messagePhonetic = messagePhonetic;
        this.messageArabic = messageArabic;
        this.calligraphy = calligraphy;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
