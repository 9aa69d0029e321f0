// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// what the picker returned.
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResult {
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    PickerMediaResult(int requestCode, ArrayList<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /** True when the user confirmed at least one item. */
    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    /** Path of the first picked item, or null when nothing was picked. */
    public String getFirstPath() {
        return resultData.isEmpty() ? null : resultData.get(0).getPath();
    }
}
