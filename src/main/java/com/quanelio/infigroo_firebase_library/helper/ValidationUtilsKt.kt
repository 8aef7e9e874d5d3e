/*
 * Top-level helpers for enum-name lookup and null-or-empty text checks, compiled into the JVM
 * class ValidationUtilsKt.
 */
@file:JvmName("ValidationUtilsKt")

package com.quanelio.infigroo_firebase_library.helper

inline fun <reified T : Enum<T>> enumContains(name: String): Boolean  {
    return enumValues<T>().any { it.name == name }
}

fun isEmpty(str: CharSequence?): Boolean {
    return str == null || str.length == 0
}
