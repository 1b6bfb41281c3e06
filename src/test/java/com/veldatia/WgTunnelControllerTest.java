/*
 * Drives WgTunnelController under Robolectric as the running app would. setUp takes the module
 * from the WgTunnelPackage in the app host, and callFromJs invokes @ReactMethod methods through
 * React's JavaMethodWrapper. Events and callbacks the module sends back land as strings in the js
 * list, which each test compares with the exact sequence expected.
 */
package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.JavaMethodWrapper;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.veldatia.newarchitecture.MainApplicationReactNativeHost;
import com.veldatia.stubs.ShadowReactContext;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The module as the app registers it, called as JavaScript calls it; the test plays Android. */
@RunWith(RobolectricTestRunner.class)
public class WgTunnelControllerTest {
    private static final String CONFIG = "[Interface]\n"
            + "PrivateKey = beMjevxVCv5CaaA+fMBjNEtPX2Jbxu+O8FI/R9vXjSa=\nAddress = 10.8.0.2/32\n"
            + "DNS = 10.8.0.1\n[Peer]\nPublicKey = mQ4f+qu9ZNFXHjDBv55lrL52rz07Fhr5i4DDIvieJRU=\n"
            + "AllowedIPs = 0.0.0.0/0\n";
    /**
     * This is the static list that ShadowReactContext appends to; it outlives each test, so setUp
     * clears it first.
     */
    private final List<String> js = ShadowReactContext.calls;
    private final ReactApplicationContext context =
            new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private WgTunnelController module;

    @Before
    public void setUp() {
        js.clear();
        ShadowVpnService.setPrepareResult(null); // the user's VPN consent
        Robolectric.setupService(GoBackend.VpnService.class); // the system starts GoBackend's
        module = registered(((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost());
    }

    /**
     * The module is bound to this test's context, not the instance manager's; get() throws if the
     * host lists no WgTunnelPackage.
     */
    private WgTunnelController registered(ReactNativeHost host) {
        return (WgTunnelController) host.getReactInstanceManager().getPackages().stream()
                .filter(p -> p instanceof WgTunnelPackage).findFirst().get()
                .createNativeModules(context).get(0);
    }

    /** Calls the method as the bridge does, then waits for the module's background tasks. */
    private void callFromJs(String name, Object... args) throws Exception {
        // Only @ReactMethod methods are searched, as the bridge exposes only those; get() throws
        // if none has that name.
        Method method = Arrays.stream(WgTunnelController.class.getMethods()).filter(m -> m.getName()
                .equals(name) && m.isAnnotationPresent(ReactMethod.class)).findAny().get();
        // The final false marks the call as asynchronous. Numbers in callback positions become
        // callback ids, so a callback fired for id 1.0 is logged as "callback1".
        new JavaMethodWrapper(new JavaModuleWrapper(null, new ModuleHolder(module)), method, false)
                .invoke((id, result) -> js.add("callback" + id), JavaOnlyArray.of(args));
        // AsyncTask.execute runs Runnables one at a time in submission order, so this latch opens
        // only after tasks queued that way earlier have finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private Object currentState() {
        List<Object> result = new ArrayList<>();
        // Expects getCurrentState to resolve before returning; otherwise get(0) throws.
        module.getCurrentState(new PromiseImpl(args -> result.add(args[0]), null));
        return result.get(0);
    }

    @Test
    public void connectBringsTheTunnelUp() throws Exception {
        callFromJs("connect", "veldatia", CONFIG, 1.0, 2.0);
        // Ids 1.0 and 2.0 are the success and failure callbacks. The event map holds numbers as
        // doubles, hence 2.0 here but 2 from currentState.
        assertEquals(List.of("emit[stateChanged, {state=2.0}]", "callback1"), js);
        assertEquals(2, currentState());
    }

    @Test
    public void disconnectBringsTheTunnelDown() throws Exception {
        callFromJs("connect", "veldatia", CONFIG, 1.0, 2.0);
        js.clear();
        callFromJs("disconnect");
        // disconnect takes no arguments and so no callback; only the event with state 0 appears.
        assertEquals(List.of("emit[stateChanged, {state=0.0}]"), js);
        assertEquals(0, currentState());
    }

    @Test
    public void bothHostsRegisterTheModuleAndItTakesListenerCalls() throws Exception {
        assertEquals("WgTunnelController", registered(
                new MainApplicationReactNativeHost(RuntimeEnvironment.getApplication())).getName());
        callFromJs("addListener", "stateChanged");
        callFromJs("removeListeners", 1.0);
        // addListener and removeListeners only satisfy NativeEventEmitter on the JavaScript side,
        // so they log nothing.
        assertEquals(List.of(), js);
    }

    @Test
    public void aBadTextOrNoVpnConsentRejectsAndLeavesTheTunnelDown() throws Exception {
        callFromJs("connect", "veldatia", "[Interface]\nPrivateKey = not a key\n", 1.0, 2.0);
        Intent consent = new Intent();
        // A non-null Intent means consent is still missing: the module must start that activity
        // and fail through callback 4, just as the parse error failed through callback 2.
        ShadowVpnService.setPrepareResult(consent);
        callFromJs("connect", "veldatia", CONFIG, 3.0, 4.0);
        assertEquals(List.of("callback2", "callback4"), js);
        assertEquals(consent, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity());
        assertEquals(0, currentState());
    }

    @Test
    public void aStateOtherThanUpOrDownGives4() {
        // TOGGLE is neither UP nor DOWN, so it maps to 4, and the event is recorded at once with
        // no task to wait for.
        new WgTunnel(context).onStateChange(Tunnel.State.TOGGLE);
        assertEquals(List.of("emit[stateChanged, {state=4.0}]"), js);
    }
}
