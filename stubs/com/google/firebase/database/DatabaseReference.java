/* Stand-in for Firebase's DatabaseReference: see FirebaseDatabase. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public void keepSynced(boolean keepSynced) {
    }

    /** Answers the listener on the main thread, as the real client does once the data arrives. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable answer;
        try {
            final DataSnapshot snapshot = new DataSnapshot(FirebaseDatabase.readTree()).child(path);
            answer = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (final Exception e) {
            answer = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(e.getMessage()));
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(answer);
        return listener;
    }
}
