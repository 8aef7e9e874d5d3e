/*
 * Defines the key string naming the minimum app version setting.
 */
package com.quanelio.infigroo_firebase_library.api

const val VERSION_CODE_KEY = "minimum_app_version"
