/*
 * Binds Tab5Frament's fl_feed, topBar and rv_1 fields to views found by id under source. It routes
 * clicks on tv_say and tv_draw to target.onClick through debouncing listeners. The two buttons get
 * no field, only a listener, so the fragment knows them only through the View passed to onClick,
 * whose id selects the action.
 */
package pritatra.privacy.toupin.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;

public class Tab5Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab5Frament_ViewBinding(Tab5Frament target, View source) {
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.rv_1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv_1'", RecyclerView.class);
        View view;
        // tv_say is required, so the lookup fails if the layout lacks it.
        view = Utils.findRequiredView(source, R.id.tv_say, "method 'onClick'");
        // Debouncing ignores rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_draw follows the same lookup-and-listener pattern as tv_say.
        view = Utils.findRequiredView(source, R.id.tv_draw, "method 'onClick'");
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
