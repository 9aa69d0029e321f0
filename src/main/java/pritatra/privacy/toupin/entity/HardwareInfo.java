/*
 * Holds a mutable name and description pair. The no-argument constructor starts both as empty
 * strings rather than null.
 */
package pritatra.privacy.toupin.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HardwareInfo {
    private String desc;
    private String name;

    public HardwareInfo() {
        this(null, null, 3, null);
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getName() {
        return this.name;
    }

    public HardwareInfo(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setName(String name) {
        this.name = name;
    }

    // Bits in mask select which arguments fall back to their defaults.
    public HardwareInfo(String name, String desc, int mask, DefaultConstructorMarker marker) {
        // Mask 3 sets both bits, so the no-argument constructor passes "" for name and desc. The
        // two-argument constructor stores whatever it is given, null included.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : desc);
    }
}
