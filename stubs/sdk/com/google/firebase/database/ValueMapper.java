// Stand-in support for the Firebase Realtime Database stand-in (com.google.firebase:firebase-database):
// converts between Java values and the stored tree, as the SDK's class mapping does.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * Beans become maps of their getter properties (getX and isX give "x"); nulls are left out,
 * whole numbers are kept as Long and others as Double. Reading back goes through setters.
 */
final class ValueMapper {
    private ValueMapper() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    // Keys of any type are turned into strings here, whereas the real SDK throws a
                    // DatabaseException for a map whose keys are not strings.
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            String property = property(method, "get");
            if (property == null && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = property(method, "is");
            }
            if (property == null || method.getParameterCount() != 0 || method.getDeclaringClass() == Object.class) {
                continue;
            }
            try {
                Object child = toTree(method.invoke(value));
                if (child != null) {
                    map.put(property, child);
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to read property " + property + " of " + value.getClass().getName(), e);
            }
        }
        // A bean with no readable properties gives null here, which setValue treats as a removal;
        // the real SDK instead throws a DatabaseException because it finds no properties to
        // serialize.
        return map.isEmpty() ? null : map;
    }

    static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        Class<?> boxed = box(type);
        if (boxed == String.class || boxed == Boolean.class || boxed == Object.class) {
            if (boxed == Object.class || boxed.isInstance(node)) {
                return (T) node;
            }
            throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + type.getName());
        }
        if (Number.class.isAssignableFrom(boxed)) {
            if (!(node instanceof Number)) {
                throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + type.getName());
            }
            Number number = (Number) node;
            if (boxed == Integer.class) {
                // Out-of-range numbers are silently truncated here, while the real SDK throws a
                // DatabaseException for a value outside the 32-bit integer range.
                return (T) Integer.valueOf(number.intValue());
            } else if (boxed == Long.class) {
                return (T) Long.valueOf(number.longValue());
            } else if (boxed == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            } else if (boxed == Float.class) {
                return (T) Float.valueOf(number.floatValue());
            } else if (boxed == Short.class) {
                // The real SDK does not support reading into short or byte and throws, while this
                // stub narrows the number.
                return (T) Short.valueOf(number.shortValue());
            }
            return (T) Byte.valueOf(number.byteValue());
        }
        if (!(node instanceof Map)) {
            throw new DatabaseException("Can't convert value of type " + node.getClass().getName() + " to " + type.getName());
        }
        Map<?, ?> map = (Map<?, ?>) node;
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String property = property(method, "set");
                if (property == null || method.getParameterCount() != 1 || !map.containsKey(property)) {
                    continue;
                }
                method.invoke(bean, fromTree(map.get(property), method.getParameterTypes()[0]));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to build " + type.getName() + " from stored data", e);
        }
    }

    private static String property(Method method, String prefix) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || name.length() <= prefix.length() || !name.startsWith(prefix)) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix.length())) + name.substring(prefix.length() + 1);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == short.class) {
            return Short.class;
        }
        return Byte.class;
    }
}
