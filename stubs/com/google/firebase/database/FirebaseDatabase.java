// Stand-in for Firebase Realtime Database: one in-memory JSON tree for the process, holding
// Strings, Longs, Doubles, Booleans and maps of children sorted by key; server values are
// resolved when written; .info/connected is true and .info/serverTimeOffset 0.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    /**
     * Data here is lost with the process; Firebase keeps it on its servers.
     */
    private static final Map<String, Object> root = new TreeMap<>();

    static {
        Map<String, Object> info = new TreeMap<>();
        info.put("connected", true);
        info.put("serverTimeOffset", 0L);
        root.put(".info", info);
    }

    public static FirebaseDatabase getInstance() {
        FirebaseApp.getInstance();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A deep copy, with numbers as Long or Double and server values resolved against old. */
    static Object copy(Object value, Object old) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            Object sv = map.get(".sv");
            // The device clock stands in for Firebase's server time here.
            if ("timestamp".equals(sv)) return System.currentTimeMillis();
            if (sv instanceof Map) {
                long delta = ((Number) ((Map<?, ?>) sv).get("increment")).longValue();
                return (old instanceof Number ? ((Number) old).longValue() : 0) + delta;
            }
            Map<String, Object> children = new TreeMap<>();
            for (Map.Entry<?, ?> child : map.entrySet()) {
                Object oldChild = old instanceof Map ? ((Map<?, ?>) old).get(child.getKey()) : null;
                Object copied = copy(child.getValue(), oldChild);
                if (copied != null) children.put((String) child.getKey(), copied);
            }
            return children.isEmpty() ? null : children;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        // Lists and plain objects are stored as given here, whereas Firebase turns them into child
        // maps, with list indices or bean properties as keys.
        return value;
    }

    static Object copy(Object value) {
        return copy(value, null);
    }

    /** Sets the value at path (null removes it), dropping parents left empty. */
    static void write(List<String> path, Object value) {
        // Unlike Firebase, writes under .info are not refused here.
        Object resolved = copy(value, read(path));
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                if (resolved == null) return;
                next = new TreeMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String key = path.get(path.size() - 1);
        if (resolved != null) {
            node.put(key, resolved);
            return;
        }
        node.remove(key);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
    }
}
