// Stand-in for the Chaquopy runtime (native and Android-only, not served): a keyword argument of PyObject.callAttr.
package com.chaquo.python;

public class Kwarg {
    final String key;
    final Object value;

    public Kwarg(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
