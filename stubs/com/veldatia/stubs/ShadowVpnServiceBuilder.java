/*
 * establish() ignores the builder's settings; detachFd keeps ownership of the descriptor, whereas
 * Android's version gives it up.
 */
package com.veldatia.stubs;

import android.net.InetAddresses;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/** Stand-in for the VPN device: establish() hands back a descriptor (/dev/null's) as the tun's. */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject private VpnService.Builder builder;

    /** Parses the address without libcore, which the JDK lacks. */
    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder.addDnsServer(InetAddresses.parseNumericAddress(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        return ParcelFileDescriptor.open(
                new File("/dev/null"), ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /** The tun's descriptor handed on, as ParcelFileDescriptor.detachFd does. */
    @Implements(ParcelFileDescriptor.class)
    public static class ShadowTunDescriptor extends ShadowParcelFileDescriptor {
        @Implementation
        protected int detachFd() {
            return getFd();
        }
    }
}
