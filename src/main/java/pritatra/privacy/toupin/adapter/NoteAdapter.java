/*
 * Binds NoteModel items to item_note rows. Each row loads its image with Glide, using a default
 * note icon as the placeholder, and shows the note's title.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.NoteModel;

/**
 * 笔记列表
 */

public class NoteAdapter extends BaseQuickAdapter<NoteModel, BaseViewHolder> {

    public NoteAdapter(List<NoteModel> data) {
        super(R.layout.item_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoteModel item) {
        // item.getImg() is passed to Glide as it is. The default icon shows until the load
        // finishes.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.note_default_icon).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
    }

}
