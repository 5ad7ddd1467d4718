// Stand-in for Firebase Realtime Database (not in the build): no server is reachable, so reads
// are cancelled and writes fail. Written from the app's calls only.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
