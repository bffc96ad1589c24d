package com.elbedor.muslim.Entity;

/**
 * Public fields, no accessors, and not Serializable, unlike its neighbours.
 */
public class PrayTimeEntity {

    public int soundLocation;
    public String name;
    public String soundPath;

}
