/*
 * Holds one serializable record of five Strings (arabic, transliteration, Indonesian, How and
 * Tittle) with plain accessors.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class SholatEntity implements Serializable {

    private String arabic;
    private String transliteration;
    /**
     * Indonesian, How and Tittle start with a capital letter, so their setters assign without
     * this. The lower-case parameter names do not shadow the fields.
     */
    private String Indonesian;
    private String How;
    /**
     * Tittle is spelled the same way in the field, getTittle and setTittle.
     */
    private String Tittle;

    public String getArabic() {
        return arabic;
    }

    public String getHow() {
        return How;
    }

    public String getIndonesian() {
        return Indonesian;
    }

    public String getTittle() {
        return Tittle;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public void setHow(String how) {
        How = how;
    }

    public void setIndonesian(String indonesian) {
        Indonesian = indonesian;
    }

    public void setTittle(String tittle) {
        Tittle = tittle;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }
}
