/*
 * Assigns MoreActivity's top bar, list and banner container fields from the inflated layout and
 * nulls them on unbind. bannerView's id comes from the library's R class while the others come
 * from the app's R class, and each id must be present in the layout.
 */
package pritatra.privacy.toupin.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

/**
 * @noinspection all
 */
public class MoreActivity_ViewBinding implements Unbinder {
    private MoreActivity target;

    public MoreActivity_ViewBinding(MoreActivity target) {
        // Uses the decor view so every view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public MoreActivity_ViewBinding(MoreActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source,
                pritatra.privacy.toupin.R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source,
                R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.list = Utils.findRequiredViewAsType(source,
                pritatra.privacy.toupin.R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.bannerView = null;
        target.list = null;
    }
}
