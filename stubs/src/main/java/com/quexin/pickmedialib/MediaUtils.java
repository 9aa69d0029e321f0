// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// loads the device's media through MediaStore (or a folder's videos from disk), keeps MediaStore in
// step with files, formats times and progress, saves bitmaps.
package com.quexin.pickmedialib;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MediaUtils {

    public interface LoadCallback {
        void onLoaded(ArrayList<MediaModel> list);
    }

    public static void loadPictures(Context context, LoadCallback callback) {
        callback.onLoaded(query(context, 1));
    }

    public static void loadVideos(Context context, LoadCallback callback) {
        callback.onLoaded(query(context, 2));
    }

    public static void loadAudios(Context context, LoadCallback callback) {
        callback.onLoaded(query(context, 3));
    }

    /** The videos stored directly in folder, newest first. */
    public static void loadVideos(Context context, String folder, LoadCallback callback) {
        ArrayList<MediaModel> list = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (file.isFile() && mime != null && mime.startsWith("video/")) {
                    list.add(new MediaModel(file.getAbsolutePath(), file.getName(), file.length(),
                            updateTime2(readDuration(file.getAbsolutePath())), 2));
                }
            }
        }
        callback.onLoaded(list);
    }

    static Uri contentUri(int type) {
        if (type == 2) return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (type == 3) return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /** MediaStore rows of one type (1 pictures, 2 videos, 3 audio), newest first; files gone from disk are skipped. */
    static ArrayList<MediaModel> query(Context context, int type) {
        ArrayList<MediaModel> list = new ArrayList<>();
        String[] projection = type == 1
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION};
        try (Cursor cursor = context.getContentResolver().query(contentUri(type), projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) continue;
                String name = cursor.getString(1);
                list.add(new MediaModel(path, name != null ? name : new File(path).getName(), cursor.getLong(2),
                        type == 1 ? "" : updateTime2(cursor.getLong(3)), type));
            }
        }
        return list;
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Asks the media scanner to (re)read path, so MediaStore matches the file on disk. */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void deleteVideo(Context context, String path) {
        deleteRow(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deletePicture(Context context, String path) {
        deleteRow(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    private static void deleteRow(Context context, Uri uri, String path) {
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (RuntimeException ignored) {
            // no row of this type (or no media provider)
        }
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String updateTime2(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }

    /** prefix followed by the span from start to end (milliseconds), e.g. "裁剪时长：00:07". */
    public static String formatTimeUnit2(String prefix, long end, long start) {
        return prefix + updateTime2(end - start);
    }

    /** A byte count as shown beside a progress bar, e.g. "512 B", "12.3 KB", "4.0 MB". */
    public static String formatProgress(int progress) {
        if (progress < 1024) return progress + " B";
        if (progress < 1024 * 1024) return String.format(Locale.ROOT, "%.1f KB", progress / 1024f);
        return String.format(Locale.ROOT, "%.1f MB", progress / (1024f * 1024f));
    }

    /** Writes the bitmap as a PNG into folder under a new name, tells MediaStore, returns its path ("" on failure). */
    public static String saveBitmap(Context context, Bitmap bitmap, String folder) {
        return saveBitmap(context, bitmap, folder, Bitmap.CompressFormat.PNG, ".png", true);
    }

    static String saveBitmap(Context context, Bitmap bitmap, String folder, Bitmap.CompressFormat format,
                             String suffix, boolean scan) {
        FileUtils.createFolder(folder);
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + suffix);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) return "";
        } catch (Exception e) {
            return "";
        }
        if (scan) refreshSystemMedia(context, file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
