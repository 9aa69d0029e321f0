/*
 * Wires Tab2Frament's fields to views found by id under source; Utils fails if a required view is
 * missing. The scan and start views are each looked up once, cast into their fields and given a
 * click listener that forwards to target.onClick. That forwarding is what starts the fragment's
 * pending-click flow, so both ids must match the cases in handleClickAction.
 */
package pritatra.privacy.toupin.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", EditText.class);
        target.etMac = Utils.findRequiredViewAsType(source, R.id.etMac, "field 'etMac'", EditText.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        View view;
        // One lookup feeds both the cast into the scan field and the click listener.
        view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onClick'");
        target.scan = Utils.castView(view, R.id.scan, "field 'scan'", QMUIAlphaTextView.class);
        // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern for start: one lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", QMUIAlphaTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
