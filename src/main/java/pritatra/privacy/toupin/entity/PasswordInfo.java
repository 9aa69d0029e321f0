/*
 * LitePal-stored record of an id with a name and a psw string, all mutable through setters.
 */
package pritatra.privacy.toupin.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.litepal.crud.LitePalSupport;

public final class PasswordInfo extends LitePalSupport {
    private long id;
    private String name;
    private String psw;

    public PasswordInfo() {
        this(0, null, null, 7, null);
    }

    public PasswordInfo(long id, String name, String psw) {
        this.id = id;
        this.name = name;
        this.psw = psw;
    }

    // Bits in mask select which arguments fall back to their defaults.
    public PasswordInfo(long id, String name, String psw, int mask, DefaultConstructorMarker marker) {
        // Mask 7 sets all three bits, so the no-argument constructor yields id 0 with name and psw
        // as "". A clear bit keeps the value that was passed.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : psw);
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPsw() {
        return this.psw;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPsw(String psw) {
        this.psw = psw;
    }
}
