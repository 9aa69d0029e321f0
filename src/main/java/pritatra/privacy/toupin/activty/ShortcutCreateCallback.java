/*
 * Shows a short success toast when a pinned shortcut is created asynchronously, unless the device
 * manufacturer matches one of the two names checked below, in which case only a debug log is
 * written.
 */
package pritatra.privacy.toupin.activty;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.muugi.shortcut.core.ShortcutCreator;

import kotlin.text.StringsKt;

public final class ShortcutCreateCallback implements ShortcutCreator.Callback {

    ShortcutCreateCallback(ThActivity activity) {
        this.activity=activity;
    }
    final ThActivity activity;
    @Override
    public void onAsyncCreate(String id, String label) {
        // Both manufacturer comparisons ignore case.
        if (!StringsKt.equals(Build.MANUFACTURER, "huawei", true) && !StringsKt.equals(Build.MANUFACTURER, "samsung", true)) {
            Toast.makeText(activity, "创建成功", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("TAG", "onAsyncCreate: 系统会提示");
        }
    }
}
