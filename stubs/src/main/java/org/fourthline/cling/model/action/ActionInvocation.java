// Stand-in for cling's ActionInvocation (not served): names the UPnP action a callback reports on.
package org.fourthline.cling.model.action;

public class ActionInvocation<S> {
    private final String actionName;

    public ActionInvocation(String actionName) {
        this.actionName = actionName;
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + actionName;
    }
}
