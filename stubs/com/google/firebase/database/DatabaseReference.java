/* Stand-in for Firebase's DatabaseReference: see FirebaseDatabase. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private static final Set<ValueEventListener> listening = new HashSet<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /**
     * Does nothing in this stub; the real client keeps this location's data synced on the device.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /** Answers the listener on the main thread, as the real client does once the data arrives, unless it was removed. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listening.add(listener);
        Runnable answer;
        try {
            final DataSnapshot snapshot = new DataSnapshot(FirebaseDatabase.readTree()).child(path);
            answer = new Runnable() {
                @Override
                public void run() {
                    if (listening.contains(listener))
                        listener.onDataChange(snapshot);
                }
            };
        } catch (final Exception e) {
            answer = new Runnable() {
                @Override
                public void run() {
                    if (listening.contains(listener))
                        listener.onCancelled(new DatabaseError(e.getMessage()));
                }
            };
        }
        // Answers only once, from the file as it is read now; the real client calls onDataChange
        // again on each later change.
        new Handler(Looper.getMainLooper()).post(answer);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }
}
