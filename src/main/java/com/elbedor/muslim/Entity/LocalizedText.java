/*
 * Read-only holder: callers pick the getter that matches the current language, and any of the
 * three may be null.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

/**
 * A text from the server in the app's three languages: {zh, in, en}.
 */
public class LocalizedText implements Serializable {

    private String zh;
    private String in;
    private String en;

    public String getZh() {
        return zh;
    }

    public String getIn() {
        return in;
    }

    public String getEn() {
        return en;
    }
}
