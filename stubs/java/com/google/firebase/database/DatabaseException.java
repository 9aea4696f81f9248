package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's exception (from DatabaseError.toException). */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
