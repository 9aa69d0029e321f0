/*
 * Event with no data; its class alone identifies it to whoever handles it.
 */
package pritatra.privacy.toupin.entity.event;

public class UserEvent {
    public UserEvent() {
    }
}
