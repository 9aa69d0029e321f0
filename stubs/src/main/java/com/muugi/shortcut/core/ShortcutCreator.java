// Stand-in for the shortcut library com.muugi.shortcut.core (not served), written from its callers:
// asks the launcher to pin a shortcut through ShortcutManagerCompat, or updates one already pinned,
// and reports through ShortcutRequestCallback and the registered ShortcutCreator.Callback callbacks.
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

public class ShortcutCreator {
    /** Error code for ShortcutRequestCallback.onFailed: the launcher cannot pin shortcuts. */
    public static final int ERROR_UNSUPPORTED = -1;
    private static final String ACTION_PINNED = "com.muugi.shortcut.core.PINNED";

    /** Told (id, label) once the launcher has pinned a requested shortcut. */
    public interface Callback {
        void onAsyncCreate(String id, String label);
    }

    /** Holds the one instance. */
    public static final class Holder {
        private static final ShortcutCreator INSTANCE = new ShortcutCreator();

        public static ShortcutCreator getInstance() {
            return INSTANCE;
        }
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    /** Adds a pinned-shortcut callback; adding the same one again does nothing. */
    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    /**
     * With updateIfPinned and a shortcut of the same id already pinned, updates it (callback.onUpdated(false));
     * otherwise asks the launcher to pin it (callback.onRequested(requested, count, executor)), or, when
     * checkSupported and the launcher cannot pin, reports callback.onFailed(context, ERROR_UNSUPPORTED, executor).
     */
    public void requestPin(Context context, ShortcutInfoCompat info, boolean updateIfPinned, boolean checkSupported,
                           ShortcutRequestCallback callback) {
        ShortcutExecutor executor = new ShortcutExecutor(context, info);
        if (updateIfPinned) {
            for (ShortcutInfoCompat pinned : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
                if (pinned.getId().equals(info.getId())) {
                    ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(info));
                    if (callback != null) callback.onUpdated(false);
                    return;
                }
            }
        }
        if (checkSupported && !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            if (callback != null) callback.onFailed(context, ERROR_UNSUPPORTED, executor);
            return;
        }
        Context app = context.getApplicationContext();
        listen(app);
        Intent pinned = new Intent(ACTION_PINNED).setPackage(app.getPackageName())
                .putExtra("id", info.getId()).putExtra("label", String.valueOf(info.getShortLabel()));
        PendingIntent sender = PendingIntent.getBroadcast(app, info.getId().hashCode(), pinned,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        boolean requested = executor.requestPin(sender.getIntentSender());
        if (callback != null) callback.onRequested(requested, requested ? 1 : 0, executor);
    }

    /**
     * Kotlin default-argument form of requestPin: mask bits 4 and 8 give updateIfPinned and checkSupported
     * their default true.
     */
    public static void requestPinWithDefaults(ShortcutCreator creator, Context context, ShortcutInfoCompat info,
                                              boolean updateIfPinned, boolean checkSupported,
                                              ShortcutRequestCallback callback, int mask, Object marker) {
        creator.requestPin(context, info, (mask & 4) != 0 || updateIfPinned, (mask & 8) != 0 || checkSupported, callback);
    }

    private synchronized void listen(Context app) {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (Callback callback : callbacks) callback.onAsyncCreate(intent.getStringExtra("id"), intent.getStringExtra("label"));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PINNED);
        if (Build.VERSION.SDK_INT >= 33) app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else app.registerReceiver(receiver, filter);
    }
}
