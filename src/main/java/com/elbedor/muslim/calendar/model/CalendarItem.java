/*
 * Holds one calendar event's name, its month/day date string and its parsed DateTime, which stays
 * null until setDateTime is called.
 */
package com.elbedor.muslim.calendar.model;

import org.joda.time.DateTime;

public class CalendarItem {
    private String date;
    private String name;
    private DateTime dateTime = null;

    public DateTime getDateTime(){
        return dateTime;
    }

    public String getName()
    {
        return name;
    }

    public String getDate()
    {
        return date;
    }
    public void setDateTime(DateTime dateTime){
        this.dateTime=dateTime;
    }

    public void setName(String name){
        this.name=name;
    }

    public void setDate(String date){
        this.date=date;
    }
}
