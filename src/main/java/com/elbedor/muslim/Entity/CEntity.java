/*
 * Extends ServiceResult with a request string, a mode number and an untyped data payload.
 */
package com.elbedor.muslim.Entity;

import com.google.gson.annotations.SerializedName;

public class CEntity extends ServiceResult {

    private String req;
    /**
     * Typed as Object, so Gson fills it with generic structures. A JSON object becomes a map and a
     * number becomes a Double, so 5 arrives as 5.0 and callers must cast or re-map it.
     */
    private Object data;
    /**
     * The key named here equals the field name, so mapping is unchanged. The field is public, so
     * it can also be read without getMode.
     */
    @SerializedName("mode")
    public int mode;

    public Object getData() {
        return data;
    }

    public int getMode() {
        return mode;
    }

    public String getReq() {
        return req;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setReq(String req) {
        this.req = req;
    }
}
