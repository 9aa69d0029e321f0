// Stand-in for the LAN scanner library's address helpers (not served).
package network.address.util;

import java.net.InetAddress;

import network.scanner.lan.LocalAddressFinder;

public class IpUtils {
    /** This device's LAN address, or null. */
    public static InetAddress getLocalInetAddress() {
        return LocalAddressFinder.findLocalAddress();
    }
}
