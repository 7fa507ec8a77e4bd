// Stand-in for Firebase Realtime Database (no registry here serves it): the database is a tree of
// maps in memory, loaded from firebase/database.json beside this file. Each Application (each
// Robolectric test) gets a fresh copy. Listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Children order by key: integer-like keys numerically first, then the rest as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = intKey(a), ib = intKey(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private static Object owner;
    private static FirebaseDatabase instance;

    private Object data;
    private final Map<String, Object> info = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    final Map<String, Object> onDisconnectWrites = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private long lastPushTime = -1;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase() {
        // .info holds only connected, fixed at true. In Firebase, .info/connected follows the link
        // to the server, and .info/serverTimeOffset is also set.
        info.put("connected", true);
        try (InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream("firebase/database.json")) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                data = normalize(new JSONObject(out.toString("UTF-8")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read firebase/database.json", e);
        }
    }

    /** One database per Application object, so each test starts from the data file. */
    public static synchronized FirebaseDatabase getInstance() {
        Object app = currentApplication();
        if (instance == null || app != owner) {
            instance = new FirebaseDatabase();
            owner = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /** Nothing is stored on disk here, so there is nothing to turn on. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    private static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Turns a written value into the stored form: Long for whole numbers, Double, String,
     * Boolean, and key-ordered maps without empty or null children. Also serves as deep copy.
     */
    static Object normalize(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof String || value instanceof Boolean) return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = normalize(json.opt(key));
                if (child != null) map.put(key, child);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
        } else {
            // A List or a model object reaches here and throws. Firebase's setValue instead stores
            // a List as children keyed 0, 1, 2 and so on, and a model object through its getters
            // and public fields.
            throw new IllegalArgumentException("Cannot store a value of type " + value.getClass().getName());
        }
        return map.isEmpty() ? null : map;
    }

    private Object get(List<String> path) {
        Object node = data;
        int start = 0;
        if (!path.isEmpty() && path.get(0).equals(".info")) {
            node = info;
            start = 1;
        }
        for (int i = start; i < path.size(); i++) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(path.get(i));
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    void write(List<String> path, Object value) {
        data = put(data, path, 0, normalize(value));
        changed(Collections.singletonList(path));
    }

    void update(List<String> path, Map<String, ?> values) {
        List<List<String>> paths = new ArrayList<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(split(entry.getKey()));
            data = put(data, childPath, 0, normalize(entry.getValue()));
            paths.add(childPath);
        }
        changed(paths);
    }

    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastPushRandom.length - 1;
            while (i >= 0 && lastPushRandom[i] == 63) lastPushRandom[i--] = 0;
            if (i >= 0) lastPushRandom[i]++;
        } else {
            for (int i = 0; i < lastPushRandom.length; i++) lastPushRandom[i] = random.nextInt(64);
            lastPushTime = now;
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 0; i < lastPushRandom.length; i++) key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        return new String(key);
    }

    /** The value a query sees: its children in the query's order, cut by its limit. */
    Object value(Query query) {
        Object value = normalize(get(query.path));
        if (!(value instanceof Map) || (query.orderBy == null && query.limitFirst == 0 && query.limitLast == 0)) {
            return value;
        }
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (query.orderBy != null) {
            final String child = query.orderBy;
            // A stable sort of entries already in key order leaves ties in key order.
            entries.sort(new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return compareValues(childOf(a.getValue(), child), childOf(b.getValue(), child));
                }
            });
        }
        if (query.limitFirst > 0) entries = entries.subList(0, Math.min(query.limitFirst, entries.size()));
        if (query.limitLast > 0) entries = entries.subList(Math.max(0, entries.size() - query.limitLast), entries.size());
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) result.put(entry.getKey(), entry.getValue());
        return result;
    }

    private static Object childOf(Object node, String child) {
        return node instanceof Map ? ((Map<?, ?>) node).get(child) : null;
    }

    /** Missing first, then false, true, numbers, strings, maps. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    void addListener(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registration.last = value(query);
        registrations.add(registration);
        deliver(registration, registration.last);
    }

    void addSingleListener(final Query query, final ValueEventListener listener) {
        final Object value = value(query);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(query.lastKey(), value));
            }
        });
    }

    void removeListener(Query query, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.query.path.equals(query.path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    /** Tells the listeners whose data the writes touched, and only those whose value changed. */
    private void changed(List<List<String>> paths) {
        for (Registration registration : new ArrayList<>(registrations)) {
            boolean touched = false;
            for (List<String> path : paths) {
                if (related(registration.query.path, path)) touched = true;
            }
            if (!touched) continue;
            Object value = value(registration.query);
            if (!Objects.equals(value, registration.last)) {
                registration.last = value;
                deliver(registration, value);
            }
        }
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private void deliver(final Registration registration, final Object value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (registration.active) {
                    registration.listener.onDataChange(new DataSnapshot(registration.query.lastKey(), value));
                }
            }
        });
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;
        boolean active = true;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
