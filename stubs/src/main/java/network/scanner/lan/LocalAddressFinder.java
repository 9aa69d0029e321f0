// Stand-in for the LAN scanner library (not served): this machine's LAN address.
package network.scanner.lan;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class LocalAddressFinder {
    /**
     * The first IPv4 address of an up, non-loopback interface, or null. The system property
     * lan.scanner.address sets it instead (runs on this machine use a loopback address).
     */
    public static InetAddress findLocalAddress() {
        try {
            String set = System.getProperty("lan.scanner.address");
            if (set != null) {
                return InetAddress.getByName(set);
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address;
                }
            }
        } catch (IOException e) {
            // no interfaces to read: no address
        }
        return null;
    }
}
