// Stand-in for the shortcut library com.muugi.shortcut.core (not served), written from its callers:
// the request for one shortcut, handed to the d_2 callbacks.
package com.muugi.shortcut.core;

import android.content.Context;
import android.content.IntentSender;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

public class b_2 {
    private final Context context;
    private final ShortcutInfoCompat info;

    b_2(Context context, ShortcutInfoCompat info) {
        this.context = context;
        this.info = info;
    }

    /** Asks the launcher to pin the shortcut; sender is sent once it is pinned. */
    boolean a(IntentSender sender) {
        return ShortcutManagerCompat.requestPinShortcut(context, info, sender);
    }
}
