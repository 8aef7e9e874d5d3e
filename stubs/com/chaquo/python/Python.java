// Stand-in for the Chaquopy runtime (native and Android-only, not served): no interpreter runs; a module is a Java object, the class python.<module name> in stubs/.
package com.chaquo.python;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Python {
    /** A Python module written in Java: answers a call of one of its functions. */
    public interface Module {
        /**
         * @param name the function called
         * @param args the positional arguments, in order, as Java values
         * @param kwargs the keyword arguments, in order, as Java values
         * @return the result as a Java value: null for None, Boolean, Number, String, List
         */
        Object callAttr(String name, List<Object> args, Map<String, Object> kwargs);
    }

    private static final Map<String, Module> MODULES = new ConcurrentHashMap<>();
    private static Python instance;

    private Python() {
    }

    public static synchronized void start(Platform platform) {
        if (instance != null) {
            throw new IllegalStateException("Python already started");
        }
        instance = new Python();
    }

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    public static synchronized Python getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Python is not started");
        }
        return instance;
    }

    public PyObject getModule(String name) {
        Module module = MODULES.computeIfAbsent(name, key -> {
            try {
                return (Module) Class.forName("python." + key).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("ModuleNotFoundError: No module named '" + key + "'", e);
            }
        });
        return PyObject.fromJava(module);
    }
}
