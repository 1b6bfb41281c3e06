/*
 * Exposes WireGuard connect, disconnect and state queries to JavaScript as the native module
 * "WgTunnelController". Each entry point lazily creates one shared WgTunnel and one GoBackend and
 * then reuses them, so every backend call refers to the same tunnel object, whose state callbacks
 * become JS events. Connect and disconnect hand the setState call to AsyncTask's background
 * executor. getCurrentState queries synchronously and answers with the 0/2/4 codes.
 */
package com.veldatia;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class WgTunnelController extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    /**
     * Created on first use by whichever method runs first and kept afterwards. Connect, disconnect
     * and getCurrentState all pass this same instance to the backend.
     */
    private Tunnel savedTunnel;
    private Backend savedBackend;

    public WgTunnelController(ReactApplicationContext context) {
        super(context); //required by React Native
        this.reactContext = context;
    }

    @ReactMethod
    public void connect(final String ignored, final String wgQuickConfig, final Promise promise) {
        Log.d("WgTunnelController", "connect");

        if (savedTunnel == null) {
            savedTunnel = new WgTunnel(this.reactContext);
        }

        Log.d("tunnelName", savedTunnel.getName());

        // ask for VPN permission if it has not been granted yet
        Intent consent = GoBackend.VpnService.prepare(this.reactContext);
        // prepare returns null when VPN permission is already granted. Otherwise the consent
        // screen is started with NEW_TASK, because the application context is not an Activity.
        // Connecting then continues without waiting for the user's answer.
        if (consent != null) {
            this.reactContext.startActivity(consent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        if (savedBackend == null) {
            savedBackend = new GoBackend(this.reactContext);
        }

        Log.d("getRunningTunnelNames", savedBackend.getRunningTunnelNames().toString());

        // The parse and setState calls run on a background thread; the promise settles with them.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(wgQuickConfig.getBytes(StandardCharsets.UTF_8));
                    Config parsedConfig = Config.parse(inputStream); //parse config string

                    // The tunnel's onStateChange is what emits the resulting state to JavaScript.
                    // The promise only signals whether this call threw.
                    savedBackend.setState(savedTunnel, Tunnel.State.UP, parsedConfig); //connect
                    promise.resolve(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(e);
                }
            }
        });
    }

    @ReactMethod
    public void disconnect() {
        Log.d("WgTunnelController", "disconnect");

        if (savedTunnel == null) {
            savedTunnel = new WgTunnel(this.reactContext);
        }

        Log.d("tunnelName", savedTunnel.getName());

        if (savedBackend == null) {
            savedBackend = new GoBackend(this.reactContext);
        }

        Log.d("getRunningTunnelNames", savedBackend.getRunningTunnelNames().toString());

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null config is passed because bringing the tunnel down needs none.
                    // Failures are only printed, since disconnect returns nothing to JavaScript.
                    savedBackend.setState(savedTunnel, Tunnel.State.DOWN, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @ReactMethod
    public void getCurrentState(Promise promise) {
        Log.d("WgTunnelController", "getCurrentState");

        if (savedTunnel == null) {
            savedTunnel = new WgTunnel(this.reactContext);
        }

        Log.d("tunnelName", savedTunnel.getName());

        if (savedBackend == null) {
            savedBackend = new GoBackend(this.reactContext);
        }

        Log.d("getRunningTunnelNames", savedBackend.getRunningTunnelNames().toString());

        try {
            Tunnel.State state = savedBackend.getState(savedTunnel);

            Log.d("getCurrentState", state.toString());

            if (state == Tunnel.State.DOWN) {
                promise.resolve(0);
            } else if (state == Tunnel.State.UP) {
                promise.resolve(2);
            } else {
                promise.resolve(4);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // A failed query resolves with the generic code 4 instead of rejecting, so callers
            // never get an error from this method.
            promise.resolve(4);
        }
    }

    @ReactMethod
    public void addListener(String eventName) {
        Log.d("WgTunnelController", "addListener");
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        Log.d("WgTunnelController", "removeListeners");
    }

    @Override
    public String getName() {

        return "WgTunnelController";
    }

}
