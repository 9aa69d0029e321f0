// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// what the picker returned. Both name sets the callers use are kept (isPicker/isPicked,
// getRequestCode/requestCode, getResultData/mediaList).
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
    public boolean isPicker() {
        return !resultData.isEmpty();
    }

    public boolean isPicked() {
        return isPicker();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int requestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public ArrayList<MediaModel> mediaList() {
        return resultData;
    }

    /** Path of the first picked item, or null when nothing was picked. */
    public String getFirstPath() {
        return resultData.isEmpty() ? null : resultData.get(0).getPath();
    }
}
