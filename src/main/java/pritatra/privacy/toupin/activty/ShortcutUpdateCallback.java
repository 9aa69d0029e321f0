/*
 * Callback for ThActivity's pin request: saves the activity's IconModel when the request returns,
 * and on an update updates its stored row and shows a toast; a failure triggers no action.
 */
package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.widget.Toast;

import com.muugi.shortcut.core.ShortcutExecutor;
import com.muugi.shortcut.core.ShortcutRequestCallback;

public final class ShortcutUpdateCallback extends ShortcutRequestCallback {

    ShortcutUpdateCallback(ThActivity activity) {
        this.activity=activity;
    }
    final ThActivity activity;
    @Override
    public void onFailed(Context context, int errorCode, ShortcutExecutor executor) {
    }

    @Override
    public void onRequested(boolean success, int successCount, ShortcutExecutor executor) {

        // Copies the icon path and resource id in first, because a model picked from the app list
        // replaces the one init filled.
        activity.getIconModel().imgPath =activity.getIconPath();
        activity.getIconModel().img =activity.getIconResId();
        activity.getIconModel().save();
    }

    @Override
    public void onUpdated(boolean async) {
        activity.getIconModel().update(activity.getIconModel().getId());
        Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show();
    }
}
