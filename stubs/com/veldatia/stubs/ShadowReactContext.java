/*
 * Calls reach no JavaScript and return null; ReactContext's getJSModule returns the bridge's
 * module instead.
 */
package com.veldatia.stubs;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the JavaScript side, behind React Native's native bridge: each JS module is a proxy
 * that records its calls, as "emit[stateChanged, {state=2.0}]".
 */
@Implements(ReactContext.class)
public class ShadowReactContext {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(),
                new Class<?>[] {jsInterface}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                }));
    }
}
