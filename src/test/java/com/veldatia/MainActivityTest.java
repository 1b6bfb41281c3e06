/*
 * Launches MainActivity under Robolectric and inspects the ReactRootView placed first in its
 * content view: the JS module name, the renderer type and, in order, the class names of the
 * instance manager's packages. These are printed first and then asserted.
 */
package com.veldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.common.UIManagerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The start: MainActivity as Android launches it, with the app's manifest and resources. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsTheReactAppVeldaTia() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        List<String> names = root.getReactInstanceManager().getPackages().stream()
                .map(p -> p.getClass().getSimpleName()).collect(Collectors.toList());
        boolean fabric = root.getUIManagerType() == UIManagerType.FABRIC;
        System.out.println("MainActivity up: ReactRootView for \"" + root.getJSModuleName()
                + "\", " + (fabric ? "Fabric" : "legacy") + " renderer, packages " + names);

        assertEquals("VeldaTia", root.getJSModuleName());
        // The legacy renderer is expected; the test fails if the activity's root view reports
        // Fabric.
        assertFalse(fabric);
        // The instance manager puts CoreModulesPackage ahead of the host's packages;
        // MainApplication appends WgTunnelPackage after PackageList's two.
        assertEquals(List.of("CoreModulesPackage", "MainReactPackage", "RNBootSplashPackage",
                "WgTunnelPackage"), names);
    }
}
