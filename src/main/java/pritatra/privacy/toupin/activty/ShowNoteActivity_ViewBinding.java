/*
 * Assigns each @BindView field of the note screen from the view tree and nulls them all on unbind.
 * The IDs here must match the activity's annotations, including the banner container's ID, which
 * is taken from the media library's R class.
 */
package pritatra.privacy.toupin.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;

public class ShowNoteActivity_ViewBinding implements Unbinder {
  private ShowNoteActivity target;

  public ShowNoteActivity_ViewBinding(ShowNoteActivity target) {
    // Uses the window's decor view as the root to search, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShowNoteActivity_ViewBinding(ShowNoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is absent from the layout or the view has another
    // type, and it names the field in the message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topbar'", QMUITopBarLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", QMUIRadiusImageView2.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShowNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.time = null;
    target.title = null;
    target.img = null;
    target.content = null;
    target.bannerView = null;
  }
}
