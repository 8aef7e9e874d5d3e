// Stand-in for the Chaquopy runtime (native and Android-only, not served): the platform of an app; the stand-in runtime needs nothing from the context.
package com.chaquo.python.android;

import android.content.Context;

import com.chaquo.python.Platform;

public class AndroidPlatform extends Platform {
    public AndroidPlatform(Context context) {
    }
}
