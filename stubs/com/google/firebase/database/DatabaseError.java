// Part of the in-process replacement for Firebase Realtime Database (see FirebaseDatabase): the
// error handed to ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
