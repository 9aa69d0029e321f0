// Stand-in for the LAN scanner library (not served): one host found by NetScanner.
package network.scanner.lan.model;

public class HostInfo {
    public final String ip;
    /** As the system's ARP table shows it; "" when it shows none. */
    public final String mac;

    public HostInfo(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }
}
