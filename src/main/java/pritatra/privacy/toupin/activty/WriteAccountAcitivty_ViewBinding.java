/*
 * ButterKnife binding for WriteAccountAcitivty: the constructor looks up each annotated view by id
 * and assigns it to the matching field on the activity. unbind then clears those fields and the
 * stored target, so binding and unbinding each happen once, in that order.
 */
package pritatra.privacy.toupin.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;

public class WriteAccountAcitivty_ViewBinding implements Unbinder {
  private WriteAccountAcitivty target;

  @UiThread
  public WriteAccountAcitivty_ViewBinding(WriteAccountAcitivty target) {
    // Without an explicit root, views are searched in the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteAccountAcitivty_ViewBinding(WriteAccountAcitivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title'", EditText.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", QMUIRadiusImageView2.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteAccountAcitivty target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.title = null;
    target.account = null;
    target.password = null;
    target.add = null;
    target.bannerView = null;
  }
}
