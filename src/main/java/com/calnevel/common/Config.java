/*
 * Holds process-wide settings as plain public static fields that other classes read and assign
 * directly, with no getters, setters or locking; mDebug starts true.
 */
package com.calnevel.common;

/**
 * Settings shared by the calnevel helpers: the app version and log tag (filled at start), the
 * debug switch for LogEx, and the request encryption key material (not part of this build).
 */
public class Config {

    public static String mVersion = "";
    public static boolean mDebug = true;
    public static String mAppTag = "";
    public static String mPKey = "";
    public static String mPSecret = "";
    public static String mIv = "";
}
