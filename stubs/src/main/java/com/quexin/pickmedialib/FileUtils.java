// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// its file helpers.
package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /** Creates the folder (and parents) when missing; true when it exists afterwards. */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The file's last-modified time as "yyyy-MM-dd HH:mm", or "" when it does not exist. */
    public static String getModifiedTime(String path) {
        File file = new File(path);
        if (!file.exists()) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified()));
    }
}
