/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served here, and the database is Google's server). The database is a JSON tree read from the local
 * file that the system property "firebase.database.file" names, one tree for every FirebaseApp;
 * without that file the tree is empty.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** The whole tree as the file holds it now; null when there is no file. */
    static JsonElement readTree() throws IOException {
        String name = System.getProperty("firebase.database.file");
        if (name == null || !new File(name).exists())
            return null;
        return new JsonParser().parse(new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8));
    }
}
