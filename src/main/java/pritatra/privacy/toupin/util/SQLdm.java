/*
 * Keeps one static SQLiteDatabase shared by every instance: openDatabase opens or creates the file
 * and, only when it did not exist before, creates the wallpaper table and loads the asset into it.
 * queryWallpaperList reads that static handle, so openDatabase must have run first in the process.
 * If reading the asset fails, the new file is closed and deleted, so the next open builds it again
 * rather than reusing an empty table.
 */
package pritatra.privacy.toupin.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.entity.DataModel;

/**
 * The wallpaper and recommendation database shipped with the app. On first open it is built under
 * App.getDatabasePath() from assets/wallpaper.txt (one row a line: title, image, HTML content,
 * separated by tabs); later opens reuse the file.
 */
public class SQLdm {
    private static final String DB_NAME = "wallpaper.db";
    private static SQLiteDatabase database;

    public SQLiteDatabase openDatabase(Context context) {
        File dir = new File(((App) context.getApplicationContext()).getDatabasePath());
        dir.mkdirs();
        File file = new File(dir, DB_NAME);
        // Existence has to be checked before openOrCreateDatabase, which creates the file and
        // would hide that this is the first open.
        boolean exists = file.exists();
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (!exists) {
            try {
                fill(context);
            } catch (IOException e) {
                database.close();
                file.delete();
                throw new IllegalStateException("assets/wallpaper.txt", e);
            }
        }
        return database;
    }

    private static void fill(Context context) throws IOException {
        database.execSQL("create table wallpaper (id integer primary key autoincrement, title text, img text, content text)");
        database.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("wallpaper.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 3 keeps further tabs inside the HTML content, so "a\tb\tc\td"
                // stores content "c\td".
                String[] cols = line.split("\t", 3);
                ContentValues values = new ContentValues();
                values.put("title", cols[0]);
                values.put("img", cols[1]);
                values.put("content", cols[2]);
                database.insert("wallpaper", null, values);
            }
            // Rows are committed only after every line was read; if anything throws first,
            // endTransaction rolls all inserts back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * All rows in their shipped order.
     */
    public static List<DataModel> queryWallpaperList() {
        List<DataModel> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("select id, title, img, content from wallpaper order by id", null)) {
            while (cursor.moveToNext()) {
                list.add(new DataModel(cursor.getString(1), cursor.getString(2), cursor.getString(3))
                        .setId(cursor.getLong(0)));
            }
        }
        return list;
    }
}
