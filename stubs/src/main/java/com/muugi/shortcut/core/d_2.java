// Stand-in for the shortcut library com.muugi.shortcut.core (not served), written from its callers:
// what c_2 reports about one shortcut request.
package com.muugi.shortcut.core;

import android.content.Context;

public abstract class d_2 {
    /** The pin was requested (success) for successCount shortcuts. */
    public abstract void a(boolean success, int successCount, b_2 executor);

    /** A shortcut with the same id was already pinned and has been updated. */
    public abstract void b(boolean async);

    /** The request failed with errorCode (c_2.ERROR_UNSUPPORTED). */
    public abstract void c(Context context, int errorCode, b_2 executor);
}
