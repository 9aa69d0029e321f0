/*
 * A plain Dialog with its own layout: construct it, call setModel to fill its four text views from
 * a MediaModel, then show it; the close view dismisses it.
 */
package pritatra.privacy.toupin.view;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaModel;

import pritatra.privacy.toupin.R;

/**
 * Shows a media file's name, path, size and modification time.
 */
public class DetailsDialog extends Dialog {

    public DetailsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_details);
        setTitle("详情");
        findViewById(R.id.tv_details_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Can be called again to reuse the same dialog for another file; the size text follows the
     * context's locale.
     */
    public void setModel(MediaModel model) {
        ((TextView) findViewById(R.id.tv_details_name)).setText("名称：" + model.getName());
        ((TextView) findViewById(R.id.tv_details_path)).setText("路径：" + model.getPath());
        ((TextView) findViewById(R.id.tv_details_size)).setText("大小：" + Formatter.formatFileSize(getContext(), model.getSize()));
        ((TextView) findViewById(R.id.tv_details_time)).setText("修改时间：" + FileUtils.getModifiedTime(model.getPath()));
    }
}
