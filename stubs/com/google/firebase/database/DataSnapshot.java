// Stand-in for Firebase Realtime Database's DataSnapshot (no registry here serves it): an
// unchanging copy of the data at a location, read into plain values or the app's model classes.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    /** String, Boolean, Long, Double, a Map of children, or null. */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        @SuppressWarnings("unchecked")
        T result = (T) convert(value, valueType);
        return result;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        List<String> parts = FirebaseDatabase.split(path);
        for (String part : parts) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(parts.get(parts.size() - 1), node);
    }

    /** The children in the order of the query that made this snapshot, else by key. */
    public Iterable<DataSnapshot> getChildren() {
        if (!(value instanceof Map)) return Collections.emptyList();
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == Object.class) return value;
        if (type == String.class && !(value instanceof Map)) return value.toString();
        if ((type == Boolean.class || type == boolean.class) && value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Long.class || type == long.class) return number.longValue();
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
        }
        if (value instanceof Map && !type.isPrimitive() && !type.getName().startsWith("java.")) {
            return toModel((Map<?, ?>) value, type);
        }
        throw new IllegalArgumentException("Cannot convert a value of type " + value.getClass().getName() + " to " + type.getName());
    }

    /**
     * Fills a new model object from the stored keys: a public setter whose name without "set" (or
     * with "is" put back) matches the key ignoring case, else a field of the key's name. Other
     * keys are ignored.
     */
    private static Object toModel(Map<?, ?> map, Class<?> type) {
        try {
            Object model = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String name = (String) entry.getKey();
                Method setter = null;
                for (Method method : type.getMethods()) {
                    String property = method.getName().startsWith("set") ? method.getName().substring(3) : null;
                    if (property != null && method.getParameterTypes().length == 1
                            && (property.equalsIgnoreCase(name) || ("is" + property).equalsIgnoreCase(name))) {
                        setter = method;
                        break;
                    }
                }
                if (setter != null) {
                    setter.invoke(model, convert(entry.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                    try {
                        Field field = c.getDeclaredField(name);
                        field.setAccessible(true);
                        field.set(model, convert(entry.getValue(), field.getType()));
                        break;
                    } catch (NoSuchFieldException e) {
                        // not declared here; look in the superclass
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + type.getName() + " from the data", e);
        }
    }
}
