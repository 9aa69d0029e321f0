// Stand-in for the shortcut library com.muugi.shortcut.core (not served), written from its callers:
// what ShortcutCreator reports about one shortcut request.
package com.muugi.shortcut.core;

import android.content.Context;

public abstract class ShortcutRequestCallback {
    /** The pin was requested (success) for successCount shortcuts. */
    public abstract void onRequested(boolean success, int successCount, ShortcutExecutor executor);

    /** A shortcut with the same id was already pinned and has been updated. */
    public abstract void onUpdated(boolean async);

    /** The request failed with errorCode (ShortcutCreator.ERROR_UNSUPPORTED). */
    public abstract void onFailed(Context context, int errorCode, ShortcutExecutor executor);
}
