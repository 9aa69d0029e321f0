/*
 * Tests the picture library screen that the home tab opens, against a content provider standing in
 * for the media store and files on the shared storage that Steps.grantStorage sets up. Setup
 * creates one picture and a Backup folder, opens the library and ticks the picture so that its
 * actions show. Copy and move send the user to SelectActivity, which the tests start from the
 * recorded Intent and whose result they feed back by hand. Delete and details work through
 * dialogs.
 */
package pritatra.privacy.toupin.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.click;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.SelectActivity;
import pritatra.privacy.toupin.activty.YPActivity;
import pritatra.privacy.toupin.fragment.HomeFrament;

/** 图片库 (YPActivity type 1): copy and move through SelectActivity, delete, details. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /** The media store: the pictures it lists. */
    public static class Media extends ContentProvider {
        /**
         * Static, so setup can fill the list and the provider instance that Robolectric builds
         * reads the same one. openLibrary clears it before each test.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row gives path, name and size in that order. The columns take the caller's
            // projection, so the values line up only with a projection that asks for those three
            // columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Queries of any other URI get an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (File file : pictures) cursor.addRow(new Object[]{file.getPath(), file.getName(), file.length()});
            }
            return cursor;
        }

        // Only queried here.
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private File root;
    private File picture;
    private YPActivity library;
    private RecyclerView list;

    @Before
    public void openLibrary() throws Exception {
        Steps.grantStorage();
        // grantStorage added the sdcard external dir, which is the root that the picture and
        // folders go under.
        root = Environment.getExternalStorageDirectory();
        picture = new File(root, "DCIM/a.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Backup is the destination folder that toBackup picks.
        new File(root, "Backup").mkdirs();
        Media.pictures.clear();
        Media.pictures.add(picture);
        // "media" is MediaStore's authority, so the app's MediaStore queries reach Media.query.
        Robolectric.setupContentProvider(Media.class, "media");
        MainActivity main = Steps.main();
        click(Steps.fragment(main, HomeFrament.class).getView().findViewById(R.id.tv_yp_pic));
        library = Steps.follow(main, YPActivity.class);
        assertEquals("图片", Steps.title(library, R.id.topBar));
        list = library.findViewById(R.id.recycler_mine);
        // One row, the single picture in Media.pictures.
        assertEquals(1, list.getAdapter().getItemCount());
        // Ticking a file shows its actions.
        click(Steps.row(list, 0).findViewById(R.id.iv_item_home_file_check));
        assertEquals(View.VISIBLE, Steps.row(list, 0).findViewById(R.id.edit).getVisibility());
    }

    /** Taps an action that needs a folder, picks the Backup folder in SelectActivity and returns it. */
    private void toBackup(int action) {
        click(Steps.row(list, 0).findViewById(action));
        // The action only asks for SelectActivity for a result. The test starts that activity
        // itself from the recorded Intent.
        ShadowActivity.IntentForResult asked = shadowOf(library).getNextStartedActivityForResult();
        SelectActivity select = Steps.start(SelectActivity.class, asked.intent);
        RecyclerView folders = select.findViewById(R.id.recycler_home);
        int position = 0;
        // Scans the folder rows for Backup. If it were missing, row would fail on a position with
        // no holder rather than loop forever.
        while (!"Backup".contentEquals(((TextView) Steps.row(folders, position).findViewById(R.id.tv_item_home_file_name)).getText())) {
            position++;
        }
        click(Steps.row(folders, position).findViewById(R.id.iv_item_home_file_check));
        // qib_sys confirms the ticked folder and must finish SelectActivity.
        click(select.findViewById(R.id.qib_sys));
        assertTrue(select.isFinishing());
        // Hands SelectActivity's result code and data back to the library, as a device would on
        // return.
        shadowOf(library).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Steps.idle();
    }

    @Test
    public void copiesAndShowsDetails() {
        // A cancelled folder pick copies nothing; the next pick works.
        click(Steps.row(list, 0).findViewById(R.id.qtv1));
        // A cancelled result carries no data Intent.
        shadowOf(library).receiveResult(shadowOf(library).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Steps.idle();
        assertEquals("您取消了操作！", ShadowToast.getTextOfLatestToast());
        // The row is ticked again before the next action.
        click(Steps.row(list, 0).findViewById(R.id.iv_item_home_file_check));
        toBackup(R.id.qtv1);
        assertEquals("copy成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "Backup/a.png").exists());
        // Copying leaves the source in place.
        assertTrue(picture.exists());

        click(Steps.row(list, 0).findViewById(R.id.iv_item_home_file_check));
        // qtv5 opens the details dialog, whose lines are matched exactly, prefix included.
        click(Steps.row(list, 0).findViewById(R.id.qtv5));
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Steps.find(details, "名称：a.png"));
        assertNotNull(Steps.find(details, "路径：" + picture.getPath()));
    }

    @Test
    public void folderPickerWithoutStorageAsksToPickFirst() {
        click(Steps.row(list, 0).findViewById(R.id.qtv1));
        // All-files access withdrawn, as both its app-op and its permission.
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the app-op are both withdrawn before SelectActivity starts.
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        SelectActivity select = Steps.start(SelectActivity.class, shadowOf(library).getNextStartedActivityForResult().intent);
        click(select.findViewById(R.id.qib_sys));
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        // Without a folder chosen, SelectActivity stays open and only shows the toast.
        assertFalse(select.isFinishing());
    }

    @Test
    public void movesAndDeletes() throws Exception {
        toBackup(R.id.qtv3);
        assertEquals("移动成功！", ShadowToast.getTextOfLatestToast());
        // Moving removes the source, and the library's list drops to zero rows.
        assertFalse(picture.exists());
        assertTrue(new File(root, "Backup/a.png").exists());
        assertEquals(0, list.getAdapter().getItemCount());

        // The picture is recreated, and a fresh library started with the same Intent queries the
        // provider again, so the file is listed once more.
        Files.write(picture.toPath(), new byte[]{1});
        library = Steps.start(YPActivity.class, library.getIntent());
        list = library.findViewById(R.id.recycler_mine);
        click(Steps.row(list, 0).findViewById(R.id.iv_item_home_file_check));
        click(Steps.row(list, 0).findViewById(R.id.qtv4));
        // qtv4 asks for confirmation in a dialog, and 确定 confirms the delete.
        Steps.clickInDialog("确定");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(picture.exists());
        // After the delete the list is empty again, without restarting the screen.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
