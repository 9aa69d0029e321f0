package pritatra.privacy.toupin.entity;

/**
 * One row of the 扫描 tab: a host's address, MAC and state text.
 */
public class NetModel {
    public String ip;
    public String mac;
    public String state;

    public NetModel(String ip, String mac, String state) {
        this.ip = ip;
        this.mac = mac;
        this.state = state;
    }
}
