/*
 * Finds FloderActivity's top bar, banner frame and grid list under a root view and assigns them to
 * its fields, failing if any is missing or has the wrong type. unbind clears them once and throws
 * if called again.
 */
package pritatra.privacy.toupin.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

public class FloderActivity_ViewBinding implements Unbinder {
  private FloderActivity target;

  public FloderActivity_ViewBinding(FloderActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FloderActivity_ViewBinding(FloderActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, pritatra.privacy.toupin.R.id.topBar, "field 'topbar'", QMUITopBarLayout.class);
    // bannerView is resolved through the pickmedialib R class, the same id that FloderActivity's
    // annotation uses.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.list = Utils.findRequiredViewAsType(source, pritatra.privacy.toupin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FloderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.bannerView = null;
    target.list = null;
  }
}
