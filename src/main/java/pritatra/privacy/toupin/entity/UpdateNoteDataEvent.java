/*
 * Event object carrying one boolean, isPunch, for receivers that refresh note data.
 */
package pritatra.privacy.toupin.entity;

public class UpdateNoteDataEvent {
    private boolean isPunch;

    public UpdateNoteDataEvent(boolean isPunch) {
        this.isPunch = isPunch;
    }

    public boolean isPunch() {
        return isPunch;
    }

    /**
     * Returns this, so the flag can be changed and the event passed on in one expression.
     */
    public UpdateNoteDataEvent setPunch(boolean punch) {
        isPunch = punch;
        return this;
    }
}
