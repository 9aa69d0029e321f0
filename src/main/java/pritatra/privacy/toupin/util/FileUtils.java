package pritatra.privacy.toupin.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * File helpers of the app: rename, copy, move, delete, share, size and MD5.
 */
public class FileUtils {

    /** Deletes a single file; false when it is missing or not deleted. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes a folder and everything in it. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) return false;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                boolean ok = child.isDirectory() ? deleteDirectory(child.getPath()) : child.delete();
                if (!ok) return false;
            }
        }
        return dir.delete();
    }

    /**
     * Renames the file to newName in the same folder and returns the new path; "" when a file of
     * that name already exists or the rename fails.
     */
    public static String chageFileName(String path, String newName) {
        File from = new File(path);
        File to = new File(from.getParentFile(), newName);
        if (to.exists() || !from.renameTo(to)) return "";
        return to.getAbsolutePath();
    }

    /** Copies one file to dst (folders created), replacing what is there; never onto itself. */
    public static boolean copyFile(String src, String dst) {
        File to = new File(dst);
        if (to.getAbsoluteFile().equals(new File(src).getAbsoluteFile())) return false;
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a folder with everything in it to dst. */
    public static boolean copyFolder(String src, String dst) {
        File from = new File(src);
        File[] children = from.listFiles();
        if (children == null || !(new File(dst).isDirectory() || new File(dst).mkdirs())) return false;
        for (File child : children) {
            String target = dst + "/" + child.getName();
            if (!(child.isDirectory() ? copyFolder(child.getPath(), target) : copyFile(child.getPath(), target))) {
                return false;
            }
        }
        return true;
    }

    /** Moves a file or folder to dst: a rename, or a copy then delete across file systems. */
    public static boolean moveFile(File src, String dst) {
        if (!src.exists() || new File(dst).exists()) return false;
        if (src.renameTo(new File(dst))) return true;
        if (src.isDirectory()) {
            return copyFolder(src.getPath(), dst) && deleteDirectory(src.getPath());
        }
        return copyFile(src.getPath(), dst) && src.delete();
    }

    /** A new file name stem: the time to the second plus four random digits. */
    public static String getRandomFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", new Random().nextInt(10000));
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /** MD5 of the file's bytes written in the given radix (16: hex), or "" when it cannot be read. */
    public static String getFileMD5(File file, int radix) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            String text = new BigInteger(1, digest.digest()).toString(radix);
            // hex keeps its leading zeros: always 32 digits
            return radix == 16 ? String.format(Locale.ROOT, "%32s", text).replace(' ', '0') : text;
        } catch (Exception e) {
            return "";
        }
    }

    /** Offers the file to other apps (its MediaStore uri when it has one). */
    public static void shareFile(Context context, String path) {
        if (path == null) return;
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = Uri.fromFile(file);
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) uri = Uri.withAppendedPath(files, cursor.getString(0));
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(mime != null ? mime : "*/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, "分享"));
    }
}
