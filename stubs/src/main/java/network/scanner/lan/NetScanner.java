// Stand-in for the LAN scanner library (not served): probes the /24 subnet of the local address
// with InetAddress.isReachable and reads MAC addresses from the ARP table the system shows.
package network.scanner.lan;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import network.scanner.lan.model.HostInfo;

public class NetScanner {
    private static final NetScanner INSTANCE = new NetScanner();
    private static final int TIMEOUT_MS = 1000;

    public interface ScanListener {
        void onDeviceFound(HostInfo deviceInfo);

        void onScanFinished(ArrayList<HostInfo> deviceInfoList);
    }

    public static NetScanner getInstance() {
        return INSTANCE;
    }

    /** Scans on a background thread; the listener is called there, hosts in address order. */
    public void scan(ScanListener listener) {
        new Thread(() -> {
            ArrayList<HostInfo> found = new ArrayList<>();
            InetAddress local = LocalAddressFinder.findLocalAddress();
            if (local != null && local.getAddress().length == 4) {
                boolean[] up = new boolean[256];
                ExecutorService pool = Executors.newFixedThreadPool(32);
                for (int i = 1; i < 255; i++) {
                    final int host = i;
                    pool.execute(() -> up[host] = reachable(host(local, host)));
                }
                pool.shutdown();
                try {
                    pool.awaitTermination(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Map<String, String> arp = readArp();
                for (int i = 1; i < 255; i++) {
                    if (!up[i]) continue;
                    String ip = host(local, i).getHostAddress();
                    HostInfo info = new HostInfo(ip, arp.containsKey(ip) ? arp.get(ip) : "");
                    found.add(info);
                    listener.onDeviceFound(info);
                }
            }
            listener.onScanFinished(found);
        }).start();
    }

    private static InetAddress host(InetAddress local, int host) {
        byte[] address = local.getAddress().clone();
        address[3] = (byte) host;
        try {
            return InetAddress.getByAddress(address);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A host gets a second probe, as an echo can be lost while many probes are under way. */
    private static boolean reachable(InetAddress address) {
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                if (address.isReachable(TIMEOUT_MS)) return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /** ip -> MAC from the ARP table (/proc/net/arp, or the file named by lan.scanner.arp). */
    private static Map<String, String> readArp() {
        Map<String, String> arp = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new FileReader(System.getProperty("lan.scanner.arp", "/proc/net/arp")))) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 4 && !"00:00:00:00:00:00".equals(cols[3])) {
                    arp.put(cols[0], cols[3]);
                }
            }
        } catch (IOException e) {
            // the system shows no ARP table: no MACs
        }
        return arp;
    }
}
