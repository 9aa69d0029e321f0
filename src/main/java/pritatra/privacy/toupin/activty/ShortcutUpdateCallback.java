package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.widget.Toast;

import com.muugi.shortcut.core.b_2;
import com.muugi.shortcut.core.d_2;

public final class ShortcutUpdateCallback extends d_2 {

    ShortcutUpdateCallback(ThActivity activity) {
        this.activity=activity;
    }
    final ThActivity activity;
    @Override
    public void c(Context context, int errorCode, b_2 executor) {
    }

    @Override
    public void a(boolean success, int successCount, b_2 executor) {

        activity.getIconModel().imgPath =activity.getIconPath();
        activity.getIconModel().img =activity.getIconResId();
        activity.getIconModel().save();
    }

    @Override
    public void b(boolean async) {
        // Writes the model back to the row with its own id.
        activity.getIconModel().update(activity.getIconModel().getId());
        Toast.makeText((Context)activity, (CharSequence)"更新成功", 0).show();
    }
}
