package com.elbedor.muslim.Net.helper;

import org.json.JSONObject;

/**
 * The information of location
 *
 */
public class LocationInfo extends JSONObject {
}
