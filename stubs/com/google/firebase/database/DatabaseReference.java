// Stand-in for Firebase Realtime Database (not in the build): no server is reachable, so reads
// are cancelled and writes fail. Written from the app's calls only.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** No server answers: the read is cancelled. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onCancelled(new DatabaseError("Firebase database is not reachable (" + path + ")"));
    }

    public Task<Void> setValue(Object value) {
        return Tasks.forException(new Exception("Firebase database is not reachable (" + path + ")"));
    }
}
