/*
 * Base for the places answers, holding the status string that PlaceListEntity and
 * PlaceDetailEntity share.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

/**
 * Status part of a places answer ("OK", "ZERO_RESULTS", ...).
 */
public class GoogleEntity implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
