// Stand-in for a Firebase Realtime Database query: children ordered by value, from a start value,
// the last n of them; read once on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final List<String> path;
    private final boolean byValue;
    private final Double startAt;
    private final int limitToLast;

    Query(List<String> path, boolean byValue, Double startAt, int limitToLast) {
        this.path = path;
        this.byValue = byValue;
        this.startAt = startAt;
        this.limitToLast = limitToLast;
    }

    public Query orderByValue() {
        return new Query(path, true, startAt, limitToLast);
    }

    public Query startAt(double value) {
        return new Query(path, byValue, value, limitToLast);
    }

    public Query limitToLast(int limit) {
        // Firebase rejects a limit of zero or less; here such a limit means no limit.
        return new Query(path, byValue, startAt, limit);
    }

    private static double number(Object value) {
        // Every non-number ranks last here and keeps key order, whereas Firebase ranks booleans
        // before numbers and sorts strings, then maps, after them.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.MAX_VALUE;
    }

    DataSnapshot snapshot() {
        Object value = FirebaseDatabase.copy(FirebaseDatabase.read(path));
        if (value instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            if (byValue) children.sort((a, b) -> Double.compare(number(a.getValue()), number(b.getValue())));
            if (startAt != null) children.removeIf(child -> number(child.getValue()) < startAt);
            if (limitToLast > 0 && children.size() > limitToLast) {
                children = children.subList(children.size() - limitToLast, children.size());
            }
            Map<String, Object> ordered = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children) ordered.put(child.getKey(), child.getValue());
            value = ordered.isEmpty() ? null : ordered;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = snapshot();
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /**
     * Reports the value now; this stand-in's one live value, .info/connected, never changes
     * (the in-memory database is always reachable), so nothing is reported later.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
    }
}
