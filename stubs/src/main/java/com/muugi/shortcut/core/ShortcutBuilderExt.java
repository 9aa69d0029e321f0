// Stand-in for the shortcut library com.muugi.shortcut.core (not served), written from its callers:
// helpers on ShortcutInfoCompat.Builder (Kotlin extension functions, called in their default-argument form).
package com.muugi.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

public class ShortcutBuilderExt {
    /** Icon from a drawable resource; mask bit 4 gives adaptive its default false. */
    public static ShortcutInfoCompat.Builder setIconWithDefaults(ShortcutInfoCompat.Builder builder, int resId, Context context, boolean adaptive,
                                               int mask, Object marker) {
        if ((mask & 4) == 0 && adaptive) {
            return builder.setIcon(IconCompat.createWithAdaptiveBitmap(BitmapFactory.decodeResource(context.getResources(), resId)));
        }
        return builder.setIcon(IconCompat.createWithResource(context, resId));
    }

    /** Icon from a bitmap; mask bit 4 gives adaptive its default false. */
    public static ShortcutInfoCompat.Builder setIconWithDefaults(ShortcutInfoCompat.Builder builder, Bitmap bitmap, Context context, boolean adaptive,
                                               int mask, Object marker) {
        return builder.setIcon((mask & 4) == 0 && adaptive ? IconCompat.createWithAdaptiveBitmap(bitmap) : IconCompat.createWithBitmap(bitmap));
    }

    /** The Intent the shortcut starts, with the given action. */
    public static ShortcutInfoCompat.Builder setIntent(ShortcutInfoCompat.Builder builder, Intent intent, String action) {
        return builder.setIntent(intent.setAction(action));
    }
}
