package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's reference to the root node. Reads the JSON document
 * named by the system property {@link FirebaseDatabase#DOCUMENT_PROPERTY} when a listener is
 * added and calls the listener back on the main thread: onDataChange with the document, or
 * onCancelled when the document is missing or unreadable.
 */
public class DatabaseReference {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ValueEventListener, Runnable> pending = new HashMap<>();

    DatabaseReference() {
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Runnable delivery;
        try {
            final DataSnapshot snapshot = new DataSnapshot(readDocument());
            delivery = new Runnable() {
                @Override
                public void run() {
                    pending.remove(listener);
                    listener.onDataChange(snapshot);
                }
            };
        } catch (IOException | RuntimeException e) {
            final DatabaseError error = new DatabaseError(
                    "database document not readable: " + e.getMessage());
            delivery = new Runnable() {
                @Override
                public void run() {
                    pending.remove(listener);
                    listener.onCancelled(error);
                }
            };
        }
        pending.put(listener, delivery);
        mainHandler.post(delivery);
    }

    public void removeEventListener(ValueEventListener listener) {
        Runnable delivery = pending.remove(listener);
        if (delivery != null) {
            mainHandler.removeCallbacks(delivery);
        }
    }

    private static JsonElement readDocument() throws IOException {
        String path = System.getProperty(FirebaseDatabase.DOCUMENT_PROPERTY);
        if (path == null) {
            throw new IOException("system property " + FirebaseDatabase.DOCUMENT_PROPERTY + " not set");
        }
        String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(json);
    }
}
