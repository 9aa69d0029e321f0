/*
 * Connects DownloadTestActivity's annotated fields to views in the inflated layout and routes taps
 * on the start button and the et_delete view to its onClick. Each lookup throws if the id is
 * missing, putting the quoted description in the message. The listeners are debounced, so quick
 * repeated taps are dropped. unbind does nothing here, so the fields and listeners stay set.
 */
package pritatra.privacy.toupin.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import pritatra.privacy.toupin.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DownloadTestActivity_ViewBinding implements Unbinder {

    @UiThread
    public DownloadTestActivity_ViewBinding(DownloadTestActivity target, View view) {
        target.et_address = Utils.findRequiredViewAsType(view, R.id.et_address, "field 'et_address'",EditText.class);
        View view1 = Utils.findRequiredView(view, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view1, R.id.start, "field 'start'", QMUIAlphaButton.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.result = Utils.findRequiredViewAsType(view, R.id.result, "field 'result'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.speed = Utils.findRequiredViewAsType(view, R.id.speed, "field 'speed'", TextView.class);

        // et_delete has no field; it is looked up only to attach the click listener.
        View view2 = Utils.findRequiredView(view, R.id.et_delete, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
