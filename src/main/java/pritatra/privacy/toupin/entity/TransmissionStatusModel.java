/*
 * Fixed record of one transfer's state: the list position it refers to, its TransmissionType and a
 * progress value. The two-argument constructor leaves progress at 0, and no setter changes it
 * afterwards.
 */
package pritatra.privacy.toupin.entity;

import pritatra.privacy.toupin.entity.event.TransmissionType;

/**
 * 传输状态model
 */
public class TransmissionStatusModel {
    private int progress;

    private final int position;

    private final TransmissionType type;

    public TransmissionStatusModel(int position, TransmissionType type) {
        this.position = position;
        this.type = type;
    }

    public TransmissionStatusModel(int position, TransmissionType type, int progress) {
        this.position = position;
        this.type = type;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public TransmissionType getType() {
        return type;
    }
}
