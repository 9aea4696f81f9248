package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * Stand-in for Firebase Realtime Database's snapshot of a node: getValue maps the node's JSON
 * onto the class's fields by name (Gson).
 */
public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            // Gson needs no no-argument constructor here; the real mapper throws DatabaseException
            // without one.
            return new Gson().fromJson(value, valueType);
        } catch (JsonParseException e) {
            throw new DatabaseException("Failed to convert value to " + valueType.getName(), e);
        }
    }
}
