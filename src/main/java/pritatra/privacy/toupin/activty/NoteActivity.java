/*
 * Lists the user's saved notes in a two-column grid, newest first, with banner ads below. A
 * top-bar button opens the editor for a new note. Tapping a note opens a menu to view or edit it.
 * The list is filled in onResume rather than init, so notes created or changed in another screen
 * appear on return. The tapped note is held in mItem between the click and the menu choice.
 */
package pritatra.privacy.toupin.activty;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.R;

import java.util.List;

import org.litepal.LitePal;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.adapter.NoteAdapter;
import pritatra.privacy.toupin.decoration.GridSpaceItemDecoration;
import pritatra.privacy.toupin.entity.NoteModel;

public class NoteActivity extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(pritatra.privacy.toupin.R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private NoteAdapter mAdapter;
    /**
     * Holds the tapped note only from the item click until a menu entry is chosen.
     */
    private NoteModel mItem;

    @Override
    protected void init() {
        topbar.setTitle("私人影视记录");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Mode 0 with a null item starts a new note, while the edit path passes mode 1 with the
        // chosen note.
        topbar.addRightImageButton(pritatra.privacy.toupin.R.mipmap.add_icon, pritatra.privacy.toupin.R.id.topbar_right_btn).setOnClickListener(v -> WriteNoteActivity.start(activity, 0, null));

        initList();
        //banner广告
        ViewGroup fl = findViewById(pritatra.privacy.toupin.R.id.fl);
        showSecondPageAd_TwoBanner(bannerView, fl);
    }

    private void initList() {
        // Starts empty; onResume supplies the data, which always runs after init.
        mAdapter = new NoteAdapter(null);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.addItemDecoration(new GridSpaceItemDecoration(2
                , QMUIDisplayHelper.dp2px(activity, 16)
                , QMUIDisplayHelper.dp2px(activity, 16)));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mItem = mAdapter.getItem(position);
            showChooseDialog();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sorting by id descending puts the most recently inserted notes first.
        List<NoteModel> noteModelList = LitePal.order("id desc").find(NoteModel.class);
        mAdapter.setNewInstance(noteModelList);
        // The empty layout is shown whenever the query returns no notes.
        mAdapter.setEmptyView(pritatra.privacy.toupin.R.layout.note_empty_ui);
    }

    private void showChooseDialog() {
        String[] strings = {"查看", "修改"};
        new QMUIDialog.MenuDialogBuilder(activity)
                .addItems(strings, (dialog, which) -> {
                    // Index 0 opens the read-only view and index 1 opens the editor, matching the
                    // order of the labels.
                    switch (which) {
                        case 0:
                            ShowNoteActivity.start(activity, mItem);
                            break;

                        case 1:
                            WriteNoteActivity.start(activity, 1, mItem);
                            break;
                    }
                    // Cleared after the choice has been passed on, so a later click must pick a
                    // note again.
                    mItem = null;
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_note;
    }
}
