// Stand-in for the casting library's control callback (com.toupin.lib.screening, not served).
package com.toupin.lib.screening.listener;

import org.fourthline.cling.model.action.ActionInvocation;

public interface DLNAControlCallback {
    void onSuccess(ActionInvocation<?> invocation);

    void onReceived(ActionInvocation<?> invocation, Object... extra);

    void onFailure(ActionInvocation<?> invocation, int errorCode, String errorMsg);
}
