/*
 * Shows each media item being sent with a thumbnail, name, optional duration and a progress bar.
 * Items come from AppState.mediaItems, which is passed in as the adapter's data. Each row's status
 * is looked up in AppState.transmissionStatuses by the item's position, so both must stay in the
 * same order. A missing status reads as waiting, PROGRESS and SENDING show live progress, SUCCESS
 * fills the bar, and any other type shows as failed.
 */
package pritatra.privacy.toupin.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.entity.MediaItem;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.TransmissionStatusModel;
import pritatra.privacy.toupin.util.AppState;

/**
 * 传输媒体适配器
 */
public class TransmissionMediaAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

    public TransmissionMediaAdapter() {
        super(R.layout.item_transmission_media, AppState.mediaItems);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MediaItem mediaItem) {
        QMUIRadiusImageView2 imageView = baseViewHolder.getView(R.id.item_transmission_media_riv);
        // 设置图片
        Glide.with(getContext()).load(mediaItem.getPath()).into(imageView);

        ProgressBar progressBar = baseViewHolder.getView(R.id.item_transmission_media_progress);
        // 设置进度条最大值
        progressBar.setMax((int) mediaItem.getSize());

        TextView stateTextView = baseViewHolder.getView(R.id.item_transmission_media_state);
        TextView progressTextView = baseViewHolder.getView(R.id.item_transmission_media_progress_tv);

        // The position comes from a lookup by item value. A null entry means no status has been
        // recorded yet for that row.
        TransmissionStatusModel status = AppState.transmissionStatuses.get(getItemPosition(mediaItem));
        if (status == null) {
            stateTextView.setText(R.string.transmission_state_waiting);
            progressBar.setProgress(0);
            progressTextView.setText(R.string.transmission_progress_zero);
        } else {
            switch (status.getType()) {
                case PROGRESS:
                case SENDING:
                    stateTextView.setText(R.string.transmission_state_sending);
                    progressBar.setProgress(status.getProgress());
                    progressTextView.setText(MediaUtils.formatProgress(status.getProgress()));
                    break;

                case SUCCESS:
                    stateTextView.setText(R.string.transmission_state_success);
                    // Success ignores the stored progress and fills the bar to its max. The
                    // progress text shows the file name instead of formatted progress.
                    progressBar.setProgress(progressBar.getMax());
                    progressTextView.setText(mediaItem.getName());
                    break;

                // Any type other than PROGRESS, SENDING or SUCCESS is shown as failed, and the bar
                // keeps the last reported progress.
                default:
                    stateTextView.setText(R.string.transmission_state_failed);
                    progressBar.setProgress(status.getProgress());
                    progressTextView.setText(MediaUtils.formatProgress(status.getProgress()));
                    break;
            }
        }

        //  媒体名称
        TextView nameTextView = baseViewHolder.getView(R.id.item_transmission_media_name);
        nameTextView.setText(mediaItem.getName());

        //  媒体时长
        TextView durationTextView = baseViewHolder.getView(R.id.item_transmission_media_duration);
        // Only media type 2 shows the duration. Other types use GONE, so the view takes no space.
        if (mediaItem.getMediaType() == 2) {
            durationTextView.setVisibility(View.VISIBLE);
            // 设置时长
            durationTextView.setText(mediaItem.getDuration());
        } else {
            durationTextView.setVisibility(View.GONE);
        }
    }
}
