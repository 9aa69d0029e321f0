/*
 * Reads two facts about the device's network: the hardware address of the interface holding its
 * LAN address, and whether the system reports a connected active network.
 */
package pritatra.privacy.toupin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

import network.scanner.lan.LocalAddressFinder;

public class NetworkUtils {
    /**
     * MAC of the interface that holds this device's LAN address, as aa:bb:cc:dd:ee:ff; "" when
     * the system shows none.
     */
    public static String getMacAddress() {
        try {
            InetAddress local = LocalAddressFinder.findLocalAddress();
            // Each lookup may yield null: no LAN address, no interface for it, or a hidden
            // hardware address; any of these gives "".
            NetworkInterface ni = local == null ? null : NetworkInterface.getByInetAddress(local);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lower-case hex digits with a colon before all but the
                // first; a negative byte such as -1 still prints as "ff".
                text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return text.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network this is null, which counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
