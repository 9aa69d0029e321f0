// Stand-in for the shortcut library com.muugi.shortcut.core (not served), written from its callers with
// the obfuscated names they use: asks the launcher to pin a shortcut through ShortcutManagerCompat, or
// updates one already pinned, and reports through d_2 and the registered c_2.a callbacks.
package com.muugi.shortcut.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    /** Error code for d_2.c: the launcher cannot pin shortcuts. */
    public static final int ERROR_UNSUPPORTED = -1;
    private static final String ACTION_PINNED = "com.muugi.shortcut.core.PINNED";

    /** Told (id, label) once the launcher has pinned a requested shortcut. */
    public interface a {
        void a(String id, String label);
    }

    /** Holds the one instance. */
    public static final class b_4 {
        private static final c_2 INSTANCE = new c_2();

        public static c_2 a() {
            return INSTANCE;
        }
    }

    private final List<a> callbacks = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    /** Adds a pinned-shortcut callback; adding the same one again does nothing. */
    public void b(a callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    /**
     * With updateIfPinned and a shortcut of the same id already pinned, updates it (d_2.b(false));
     * otherwise asks the launcher to pin it (d_2.a(requested, count, executor)), or, when
     * checkSupported and the launcher cannot pin, reports d_2.c(context, ERROR_UNSUPPORTED, executor).
     */
    public void d(Context context, ShortcutInfoCompat info, boolean updateIfPinned, boolean checkSupported, d_2 callback) {
        b_2 executor = new b_2(context, info);
        if (updateIfPinned) {
            for (ShortcutInfoCompat pinned : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
                if (pinned.getId().equals(info.getId())) {
                    ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(info));
                    if (callback != null) callback.b(false);
                    return;
                }
            }
        }
        if (checkSupported && !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            if (callback != null) callback.c(context, ERROR_UNSUPPORTED, executor);
            return;
        }
        Context app = context.getApplicationContext();
        listen(app);
        Intent pinned = new Intent(ACTION_PINNED).setPackage(app.getPackageName())
                .putExtra("id", info.getId()).putExtra("label", String.valueOf(info.getShortLabel()));
        PendingIntent sender = PendingIntent.getBroadcast(app, info.getId().hashCode(), pinned,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        boolean requested = executor.a(sender.getIntentSender());
        if (callback != null) callback.a(requested, requested ? 1 : 0, executor);
    }

    /** Kotlin default-argument form of d: mask bits 4 and 8 give updateIfPinned and checkSupported their default true. */
    public static void e(c_2 creator, Context context, ShortcutInfoCompat info, boolean updateIfPinned, boolean checkSupported,
                         d_2 callback, int mask, Object marker) {
        creator.d(context, info, (mask & 4) != 0 || updateIfPinned, (mask & 8) != 0 || checkSupported, callback);
    }

    private synchronized void listen(Context app) {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (a callback : callbacks) callback.a(intent.getStringExtra("id"), intent.getStringExtra("label"));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PINNED);
        if (Build.VERSION.SDK_INT >= 33) app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else app.registerReceiver(receiver, filter);
    }
}
