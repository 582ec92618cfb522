// Stand-in for a Firebase Realtime Database reference: writes go to the in-memory tree at once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long pushCount;

    DatabaseReference(List<String> path) {
        super(path, false, null, 0);
    }

    public DatabaseReference child(String childPath) {
        List<String> childSegments = new ArrayList<>(path);
        // Unlike Firebase, segments holding . # $ [ or ] are not rejected here.
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) childSegments.add(segment);
        }
        return new DatabaseReference(childSegments);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.subList(0, path.size() - 1));
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        // These keys are hex time plus a counter, not Firebase's 20-character push ids.
        return child(String.format("-%012x%08d", System.currentTimeMillis(), ++pushCount));
    }

    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            FirebaseDatabase.write(child(entry.getKey()).path, entry.getValue());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
