package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's error passed to onCancelled. */
public class DatabaseError {

    private final String message;

    /**
     * The error carries only a message, whereas the real one also has a code and details.
     */
    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
