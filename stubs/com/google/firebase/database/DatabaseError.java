// Stand-in for Firebase Realtime Database (not in the build): no server is reachable, so reads
// are cancelled and writes fail. Written from the app's calls only.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
