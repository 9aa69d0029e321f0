// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// starts PickMediaActivity.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    /** Result extra: ArrayList of MediaModel. */
    public static final String EXTRA_MEDIA = "pickmedia_list";
    static final String EXTRA_TYPE = "pickmedia_type";
    static final String EXTRA_MAX = "pickmedia_max";

    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        requestCode = input.requestCode;
        return new Intent(context, PickMediaActivity.class)
                .putExtra(EXTRA_TYPE, input.type)
                .putExtra(EXTRA_MAX, input.max);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> list = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            list = intent.getParcelableArrayListExtra(EXTRA_MEDIA);
        }
        return new PickerMediaResult(requestCode, list != null ? list : new ArrayList<>());
    }
}
