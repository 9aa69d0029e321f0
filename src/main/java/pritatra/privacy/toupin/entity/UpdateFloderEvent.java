/*
 * Event object carrying one boolean that tells receivers whether folder data should be refreshed.
 */
package pritatra.privacy.toupin.entity;

public class UpdateFloderEvent {
    private boolean isUpdate;

    public UpdateFloderEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Returns this, so a created event can be adjusted and posted in one expression.
     */
    public UpdateFloderEvent setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }

    public boolean isUpdate() {
        return isUpdate;
    }
}
