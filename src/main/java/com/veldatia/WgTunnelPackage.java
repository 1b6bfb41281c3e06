/*
 * Gives React Native one native module, a new WgTunnelController bound to the context it is
 * handed, and no view managers.
 */
package com.veldatia;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers WgTunnelController with React Native, so JavaScript finds it by its name. */
public class WgTunnelPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Each call makes a new controller; singletonList is immutable, so callers can't add to
        // the result.
        return Collections.singletonList(new WgTunnelController(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
