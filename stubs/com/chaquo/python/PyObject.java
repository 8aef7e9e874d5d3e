// Stand-in for the Chaquopy runtime (native and Android-only, not served): a Python value, held as a Java value or a registered module.
package com.chaquo.python;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PyObject {
    private final Object value;

    private PyObject(Object value) {
        this.value = value;
    }

    /** Null (Python's None) stays null. */
    public static PyObject fromJava(Object value) {
        if (value == null || value instanceof PyObject) {
            return (PyObject) value;
        }
        return new PyObject(value);
    }

    /** Calls a function of a module; Kwarg arguments go by keyword, the rest by position. */
    public PyObject callAttr(String key, Object... args) {
        if (!(value instanceof Python.Module)) {
            throw new RuntimeException("AttributeError: '" + value.getClass().getSimpleName()
                    + "' object has no attribute '" + key + "'");
        }
        List<Object> positional = new ArrayList<>();
        Map<String, Object> kwargs = new LinkedHashMap<>();
        for (Object arg : args) {
            if (arg instanceof Kwarg) {
                kwargs.put(((Kwarg) arg).key, toJava(((Kwarg) arg).value));
            } else {
                positional.add(toJava(arg));
            }
        }
        return fromJava(((Python.Module) value).callAttr(key, positional, kwargs));
    }

    /** The items of a list (or array); None items are null. */
    public List<PyObject> asList() {
        List<?> items = value instanceof Object[] ? Arrays.asList((Object[]) value)
                : value instanceof List ? (List<?>) value : null;
        if (items == null) {
            throw new ClassCastException("'" + value.getClass().getSimpleName()
                    + "' object is not a list");
        }
        List<PyObject> list = new ArrayList<>();
        for (Object item : items) {
            list.add(fromJava(item));
        }
        return list;
    }

    private static Object toJava(Object object) {
        return object instanceof PyObject ? ((PyObject) object).value : object;
    }

    /** Python's str(): True / False for booleans, None for null, lists as [a, 'b']. */
    @Override
    public String toString() {
        return str(value);
    }

    private static String str(Object object) {
        if (object == null) {
            return "None";
        }
        if (object instanceof Boolean) {
            return (Boolean) object ? "True" : "False";
        }
        if (object instanceof Object[]) {
            object = Arrays.asList((Object[]) object);
        }
        if (object instanceof List) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : (List<?>) object) {
                if (text.length() > 1) {
                    text.append(", ");
                }
                text.append(item instanceof String ? "'" + item + "'" : str(item));
            }
            return text.append(']').toString();
        }
        return String.valueOf(object);
    }
}
