// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// its image helpers.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageUtils {

    /** Writes the bitmap as a PNG into folder under a new name and returns its path ("" on failure). */
    public static String saveBitmapPNG(Context context, Bitmap bitmap, String folder) {
        return MediaUtils.saveBitmap(context, bitmap, folder, Bitmap.CompressFormat.PNG, ".png", false);
    }
}
