/*
 * Extends GoogleEntity, so the status can be checked before reading result, which may be null.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

/**
 * Details of one place: result.url is the link that opens it in a maps app.
 */
public class PlaceDetailEntity extends GoogleEntity {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
