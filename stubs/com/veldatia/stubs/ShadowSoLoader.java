/*
 * Loads nothing, yet loadLibrary reports true, unlike real SoLoader.
 */
package com.veldatia.stubs;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for SoLoader, React Native's loader of its Android-only native libraries (the bridge,
 * the JS engines, Yoga): a JVM has none of them, so there is nothing to set up or load.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, boolean nativeExopackage) {}

    @Implementation
    public static boolean loadLibrary(String shortName) {
        return true;
    }
}
