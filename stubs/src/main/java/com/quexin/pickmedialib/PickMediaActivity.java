// Stand-in of the media-picker library com.quexin.pickmedialib (not served): the plain picker screen
// behind PickerMediaContract. Lists the device's media of the asked type (MediaStore), lets the user
// tick up to max items and returns them under PickerMediaContract.EXTRA_MEDIA.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class PickMediaActivity extends Activity {
    private ArrayList<MediaModel> media = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_picker);
        int type = getIntent().getIntExtra(PickerMediaContract.EXTRA_TYPE, 1);
        int max = Math.max(1, getIntent().getIntExtra(PickerMediaContract.EXTRA_MAX, 1));
        setTitle(type == 2 ? "选择视频" : type == 3 ? "选择音频" : "选择图片");
        ListView list = findViewById(R.id.pm_list);
        list.setEmptyView(findViewById(R.id.pm_empty));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        media = MediaUtils.query(this, type);
        ArrayList<String> names = new ArrayList<>();
        for (MediaModel item : media) {
            names.add(item.getDuration().isEmpty() ? item.getName() : item.getName() + "  " + item.getDuration());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.isItemChecked(position) && list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.pm_ok).setOnClickListener(v -> {
            ArrayList<MediaModel> picked = new ArrayList<>();
            for (int i = 0; i < media.size(); i++) {
                if (list.isItemChecked(i)) picked.add(media.get(i));
            }
            if (picked.isEmpty()) {
                Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PickerMediaContract.EXTRA_MEDIA, picked));
            finish();
        });
    }
}
