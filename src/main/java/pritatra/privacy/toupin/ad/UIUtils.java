/*
 * Each helper reads the display metrics from the given context's resources, so the values follow
 * that context's current configuration.
 */
package pritatra.privacy.toupin.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers for sizing ad slots.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density give dp. For example, 1080 px at density 3.0 is 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the int cast rounds to nearest. For example, 100 px at density 3.0 is
        // 33.33, which gives 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
