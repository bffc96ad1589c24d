/*
 * Holds one list entry's display data: number, Arabic text, transliteration, meaning and image
 * file name; the constructor takes transliteration before meaning.
 */
package com.elbedor.muslim.allahnames;

public class AllahName {
    public int index;
    public String arabic;
    public String meaning;
    public String transliteration;
    public String imageFileName;

    public AllahName(int index, String arabic, String transliteration, String meaning, String imageFileName) {
        this.index = index;
        this.arabic = arabic;
        this.transliteration = transliteration;
        this.meaning = meaning;
        this.imageFileName = imageFileName;
    }
}
