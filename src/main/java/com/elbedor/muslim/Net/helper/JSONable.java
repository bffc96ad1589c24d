package com.elbedor.muslim.Net.helper;

import org.json.JSONObject;

/**
 * The interface of object that can convert to JSONObject
 */
public interface JSONable {

    /**
     * Write object to JSON.
     *
     *
     */
    void writeToJSON(JSONObject json);

    /**
     * Read object from JSON.
     *
     *
     */
    void readFromJSON(JSONObject json);

    /**
     * Define an interface to create an instance of the Entity
     *
     * @param <T> The type of the entity
     *
     */
    public interface Creator<T extends JSONable> {

        /**
         * Read data from json
         *
         *
         * @return The object
         */
        T createFromJSON(JSONObject json);
    }
}
