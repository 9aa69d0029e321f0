package pritatra.privacy.toupin.entity;

/**
 * A device found on the network: its name, IP address and MAC address.
 */
public class SbModel {
    private String name;
    private String ip;
    private String mac;

    public SbModel(String name, String ip, String mac) {
        this.name = name;
        this.ip = ip;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }
}
