/*
 * Reports WireGuard tunnel state changes to JavaScript. Each state the backend reports is turned
 * into an integer code (0 for DOWN, 2 for UP, 4 otherwise) and emitted as a "stateChanged" device
 * event through the React context given to the constructor.
 */
package com.veldatia;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.wireguard.android.backend.Tunnel;

public class WgTunnel implements Tunnel {

    private final ReactContext reactContext;

    public WgTunnel(ReactContext context) {
        this.reactContext = context;
    }
    @Override
    public void onStateChange(State newState) {
        Log.d("WgTunnel onStateChange", newState.toString());

        WritableMap params = Arguments.createMap();

        // Any state other than UP or DOWN keeps the default 4. These are the same codes the
        // controller's getCurrentState resolves with.
        var convertedState = 4;
        switch (newState) {
            case UP: convertedState = 2; break;
            case DOWN: convertedState = 0; break;
        }

        params.putInt("state", convertedState);

        this.reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("stateChanged", params);
    }

    @NonNull
    @Override
    public String getName() {
        return "veldatia0";
    }
}
