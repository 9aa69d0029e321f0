// Stand-in for the casting library's DeviceInfo (com.toupin.lib.screening, not served): a renderer
// found by DLNAManager, with its description address and control addresses.
package com.toupin.lib.screening.bean;

public class DeviceInfo {
    private final String name;
    private final String location;
    private final String avTransportUrl;
    private final String renderingControlUrl;

    public DeviceInfo(String name, String location, String avTransportUrl, String renderingControlUrl) {
        this.name = name;
        this.location = location;
        this.avTransportUrl = avTransportUrl;
        this.renderingControlUrl = renderingControlUrl;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getAvTransportUrl() {
        return avTransportUrl;
    }

    public String getRenderingControlUrl() {
        return renderingControlUrl;
    }
}
