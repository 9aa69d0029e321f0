/*
 * Wraps one private SharedPreferences file; writes use apply, so getValue sees them at once while
 * they reach disk in the background.
 */
package pritatra.privacy.toupin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the SharedPreferences file of the given name.
 */
public class SpUtils {
    private final SharedPreferences preferences;

    public SpUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Gives defValue when the key is absent.
     */
    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
