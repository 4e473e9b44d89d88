/* Stand-in for Firebase's DataSnapshot: the JSON value at one path, see FirebaseDatabase. */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String key : path.split("/"))
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        return new DataSnapshot(node);
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    /** The value converted to the class asked for; null where the path holds nothing. */
    public <T> T getValue(Class<T> valueType) {
        return exists() ? new Gson().fromJson(value, valueType) : null;
    }
}
