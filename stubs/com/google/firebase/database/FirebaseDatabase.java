// In-process replacement for Firebase Realtime Database, a server that can't be had here: only the
// members this app calls. One tree of values in memory, addressed by '/'-separated paths; objects
// are stored and read back through Gson, as the real database maps them to JSON.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private JsonObject root = new JsonObject();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    private static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String key : segments(path)) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return null;
            }
        }
        return node.isJsonObject() && node.getAsJsonObject().size() == 0 ? null : node.deepCopy();
    }

    /** Stores value at path, making the parents it needs; a null value removes the node. */
    synchronized void write(String path, Object value) {
        String[] keys = segments(path);
        JsonElement tree = value == null ? JsonNull.INSTANCE : new Gson().toJsonTree(value);
        if (keys.length == 0) {
            root = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
            return;
        }
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        if (tree.isJsonNull()) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], tree);
        }
    }
}
