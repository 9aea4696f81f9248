package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's entry point (the real client is not served here).
 * The whole database is one JSON document: the file named by the system property
 * {@value #DOCUMENT_PROPERTY}.
 */
public class FirebaseDatabase {

    /** System property holding the path of the JSON document that plays the database. */
    public static final String DOCUMENT_PROPERTY = "stub.firebase.document";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    /**
     * Needs no initialized FirebaseApp here, unlike the real one, which throws.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The reference to the document's root. */
    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
