/*
 * Extends android.location.Location with a display name, city, country and time zone, and defaults
 * the zone to the device's current one.
 */
package com.elbedor.muslim.Database;

import java.util.TimeZone;

public class Location extends android.location.Location {
	private String name, city, country;
	private TimeZone timeZone;

	public Location() {
		super("");
		// Set default timezone
		setTimeZone(TimeZone.getDefault());
	}

	public String getName() {
		return name;
	}

	public String getCountry() {
		return country;
	}

	/**
	 * Joins city and name with a comma when city is non-empty: city "A" with name "B" gives "A,
	 * B"; a null or empty city gives just the name.
	 */
	public String getFullName() {
		if (city != null && city.length() > 0) {
			return city + ", " + name;
		}
		return name;
	}

	public String getCity() {
		return city;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setName(String value) {
		name = value;
	}

	public void setCountry(String value) {
		country = value;
	}

	public void setCity(String name) {
		this.city = name;
	}

	public void setTimeZone(TimeZone timezone) {
		this.timeZone = timezone;
	}

}
