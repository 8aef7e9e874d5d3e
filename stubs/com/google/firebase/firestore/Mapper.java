// Stand-in for Firebase Firestore (not served on Maven Central): turns objects into stored values and back, by their bean properties.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Mapper {

    private Mapper() {
    }

    /** Document data: a Map with String keys or an object with getters. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> serializeDocument(Object data) {
        Object value = serialize(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was "
                    + (data == null ? "null" : "of type: " + data.getClass().getName()));
        }
        return (Map<String, Object>) value;
    }

    /**
     * Whole numbers are stored as Long, others as Double, Dates as Timestamps, enums by name, and
     * any other object as a map of its getters: getName() and isFavorite() give "name" and "favorite".
     */
    static Object serialize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp
                || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                result.put((String) entry.getKey(), serialize(entry.getValue()));
            }
            return result;
        }
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object element : (List<?>) value) {
                result.add(serialize(element));
            }
            return result;
        }
        if (value instanceof Collection || value.getClass().isArray() || value instanceof Character) {
            throw new IllegalArgumentException("Serializing " + value.getClass().getName() + " is not supported, use Lists and Strings");
        }
        Map<String, Object> result = new HashMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = propertyName(method.getName(), "get", "is");
            if (name != null && method.getParameterCount() == 0 && method.getReturnType() != void.class
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                result.put(name, serialize(invoke(method, value)));
            }
        }
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    result.put(field.getName(), serialize(field.get(value)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    static <T> T deserialize(Map<String, Object> data, Class<T> type) {
        return type.cast(convert(data, type));
    }

    private static Object convert(Object value, Type type) {
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return convert(value, ((TypeVariable<?>) type).getBounds()[0]);
        }
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (raw.isAssignableFrom(ArrayList.class)) {
                List<Object> result = new ArrayList<>();
                for (Object element : (List<?>) cast(value, List.class)) {
                    result.add(convert(element, arguments[0]));
                }
                return result;
            }
            if (raw.isAssignableFrom(HashMap.class)) {
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) cast(value, Map.class)).entrySet()) {
                    result.put((String) entry.getKey(), convert(entry.getValue(), arguments[1]));
                }
                return result;
            }
            type = raw;
        }
        Class<?> target = (Class<?>) type;
        if (target == Object.class || target.isAssignableFrom(ArrayList.class) || target.isAssignableFrom(HashMap.class)) {
            return Values.copy(value);
        }
        if (target == String.class || target == Boolean.class || target == boolean.class || target == Timestamp.class
                || target == DocumentReference.class) {
            Class<?> boxed = target == boolean.class ? Boolean.class : target;
            return cast(value, boxed);
        }
        if (target == Integer.class || target == int.class) {
            // A stored number outside the int range wraps or clamps through intValue() here, while
            // the SDK's mapper throws for it.
            return cast(value, Number.class).intValue();
        }
        if (target == Long.class || target == long.class) {
            return cast(value, Number.class).longValue();
        }
        if (target == Double.class || target == double.class) {
            return cast(value, Number.class).doubleValue();
        }
        if (target == Float.class || target == float.class) {
            return cast(value, Number.class).floatValue();
        }
        if (target == Date.class) {
            return cast(value, Timestamp.class).toDate();
        }
        if (target.isEnum()) {
            return enumConstant(target, cast(value, String.class));
        }
        return toBean((Map<?, ?>) cast(value, Map.class), target);
    }

    /** Needs a no-argument constructor; fills each stored field that has a setter or a public field, and skips the rest. */
    private static Object toBean(Map<?, ?> data, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method method : type.getMethods()) {
            String name = propertyName(method.getName(), "set");
            if (name != null && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())) {
                setters.put(name, method);
            }
        }
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Method setter = setters.get(entry.getKey());
            try {
                if (setter != null) {
                    Object converted = convert(entry.getValue(), setter.getGenericParameterTypes()[0]);
                    if (converted != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.setAccessible(true);
                        setter.invoke(bean, converted);
                    }
                } else {
                    // A stored field with neither a setter nor a public field is dropped silently,
                    // while the SDK's mapper logs a warning for it unless the class carries
                    // @IgnoreExtraProperties.
                    Field field = type.getField((String) entry.getKey());
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(bean, convert(entry.getValue(), field.getGenericType()));
                    }
                }
            } catch (NoSuchFieldException e) {
                // a stored field the class has no place for
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return bean;
    }

    /** "getName", "isFavorite" and "setFavorite" give "name", "favorite" and "favorite"; a leading run of capitals is lower-cased. */
    private static String propertyName(String methodName, String... prefixes) {
        for (String prefix : prefixes) {
            if (methodName.startsWith(prefix) && methodName.length() > prefix.length()) {
                char[] chars = methodName.substring(prefix.length()).toCharArray();
                for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                    chars[i] = Character.toLowerCase(chars[i]);
                }
                return new String(chars);
            }
        }
        return null;
    }

    private static <T> T cast(Object value, Class<T> type) {
        if (!type.isInstance(value)) {
            throw new RuntimeException("Failed to convert a value of type " + value.getClass().getName() + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumConstant(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    private static Object invoke(Method getter, Object target) {
        try {
            getter.setAccessible(true);
            return getter.invoke(target);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException(cause);
    }
}
