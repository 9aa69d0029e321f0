/*
 * Immutable event holding one info string, set once in the constructor and only read afterwards.
 */
package pritatra.privacy.toupin.entity.event;

public class ReceiveFileEvent {

    private final String info;

    public ReceiveFileEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

}
