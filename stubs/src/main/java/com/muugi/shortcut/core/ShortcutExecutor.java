// Stand-in for the shortcut library com.muugi.shortcut.core (not served), written from its callers:
// the request for one shortcut, handed to the ShortcutRequestCallback callbacks.
package com.muugi.shortcut.core;

import android.content.Context;
import android.content.IntentSender;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

public class ShortcutExecutor {
    private final Context context;
    private final ShortcutInfoCompat info;

    ShortcutExecutor(Context context, ShortcutInfoCompat info) {
        this.context = context;
        this.info = info;
    }

    /** Asks the launcher to pin the shortcut; sender is sent once it is pinned. */
    boolean requestPin(IntentSender sender) {
        return ShortcutManagerCompat.requestPinShortcut(context, info, sender);
    }
}
