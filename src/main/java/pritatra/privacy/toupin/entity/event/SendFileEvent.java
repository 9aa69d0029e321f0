/*
 * Event describing a file send, pairing a TransmissionType with an optional list position.
 */
package pritatra.privacy.toupin.entity.event;

public class SendFileEvent {

    /**
     * Stays -1 when the type-only constructor is used, so -1 means no position was given.
     */
    private int position = -1;
    private final TransmissionType type;

    /**
     * The type defaults to SENDING when only a position is passed.
     */
    public SendFileEvent(int position) {
        this.type = TransmissionType.SENDING;
        this.position = position;
    }

    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }

    public SendFileEvent(TransmissionType type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }


}
