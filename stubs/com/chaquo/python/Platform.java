// Stand-in for the Chaquopy runtime (native and Android-only, not served): what Python.start is given.
package com.chaquo.python;

public abstract class Platform {
}
