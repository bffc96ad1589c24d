/*
 * code is both a public field and reachable through getCode; it stays null when unset, so compare
 * it with the constant on the left of equals.
 */
package com.elbedor.muslim.Entity;

import com.elbedor.muslim.Base.bean.DataBase;

import java.io.Serializable;

/**
 * Status part of every server answer: code ("0000" or "0" is success, per call) and message.
 */
public class ServiceResult extends DataBase implements Serializable {

    public String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
