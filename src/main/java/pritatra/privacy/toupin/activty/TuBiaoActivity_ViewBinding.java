/*
 * Binds TuBiaoActivity's eight view fields by id in its constructor; each lookup requires the view
 * to exist with the given type.
 */
package pritatra.privacy.toupin.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;

public class TuBiaoActivity_ViewBinding implements Unbinder {

    /**
     * findRequiredViewAsType throws when a view is missing or has the wrong type, naming the field
     * from the given string. topbar and rv1 to rv3 must be bound before TuBiaoActivity.init
     * dereferences them.
     */
    @UiThread
    public TuBiaoActivity_ViewBinding(TuBiaoActivity activity, View view) {
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        activity.bg1 = Utils.findRequiredViewAsType(view, R.id.bg1, "field 'bg1'", ImageView.class);
        activity.iv1 = Utils.findRequiredViewAsType(view, R.id.iv1, "field 'iv1'", ImageView.class);
        activity.rv1 = Utils.findRequiredViewAsType(view, R.id.rv1, "field 'rv1'", RecyclerView.class);
        activity.ivjx = Utils.findRequiredViewAsType(view, R.id.ivjx, "field 'ivjx'", ImageView.class);
        activity.ivjd = Utils.findRequiredViewAsType(view, R.id.ivjd, "field 'ivjd'", ImageView.class);
        activity.rv2 = Utils.findRequiredViewAsType(view, R.id.rv2, "field 'rv2'", RecyclerView.class);
        activity.rv3 = Utils.findRequiredViewAsType(view, R.id.rv3, "field 'rv3'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // No reference to the activity is kept, so there is nothing to release.
    }
}
