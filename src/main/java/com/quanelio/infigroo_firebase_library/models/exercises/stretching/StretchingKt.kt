package com.quanelio.infigroo_firebase_library.models.exercises.stretching

/**
 * Empty class that declares no members, state or constructor parameters.
 */
class StretchingKt
