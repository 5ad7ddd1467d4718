// Stand-in for Firebase Realtime Database (not in the build): no server is reachable, so reads
// are cancelled and writes fail. Written from the app's calls only.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
