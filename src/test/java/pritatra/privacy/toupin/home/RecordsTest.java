/*
 * Tests the account and note records, each driven from its list screen. A form activity is opened
 * from the top bar, filled and saved. The list activity is then paused and resumed and its list
 * read again, and LitePal is queried to confirm what was stored. Both tests walk through the
 * form's required-field toasts in order, then edit, view and delete a row. Rows are shown newest
 * first, so the first saved record sits at position 1.
 */
package pritatra.privacy.toupin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.click;
import static pritatra.privacy.toupin.Steps.clickInDialog;
import static pritatra.privacy.toupin.Steps.clickItem;
import static pritatra.privacy.toupin.Steps.follow;
import static pritatra.privacy.toupin.Steps.idle;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.AccountActivity;
import pritatra.privacy.toupin.activty.NoteActivity;
import pritatra.privacy.toupin.activty.ShowNoteActivity;
import pritatra.privacy.toupin.activty.WriteAccountAcitivty;
import pritatra.privacy.toupin.activty.WriteNoteActivity;
import pritatra.privacy.toupin.entity.AccountModel;
import pritatra.privacy.toupin.entity.NoteModel;

/** Accounts and notes, each from its list screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView's text, EditText included, as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void save(Activity form) {
        click(form.findViewById(R.id.topbar_right_btn));
    }

    /**
     * setup takes the activity through create, start and resume; idle then runs the work posted
     * meanwhile, so the list is filled before tests read it.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        idle();
        return controller;
    }

    private static RecyclerView reload(ActivityController<? extends Activity> controller) {
        // Pausing and resuming the same instance runs its resume path again; the list is read
        // after idle, so anything that path posts has run.
        controller.pause().resume();
        idle();
        return controller.get().findViewById(R.id.list);
    }

    private static void pick(Activity form, String path) {
        // The all-files access that the picker asks for is granted.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(form.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                form.getApplicationInfo().uid, form.getPackageName(), AppOpsManager.MODE_ALLOWED);
        click(form.findViewById(R.id.add));
        Steps.pick(form, path);
    }

    @Test
    public void accountsAreAddedCheckedEditedAndDeleted() {
        ActivityController<AccountActivity> accounts = open(AccountActivity.class);
        for (String name : new String[]{"爱奇艺", "腾讯视频"}) {
            click(accounts.get().findViewById(R.id.topbar_right_btn));
            WriteAccountAcitivty form = follow(accounts.get(), WriteAccountAcitivty.class);
            // Only the first account walks through validation and picks a picture; the second is
            // filled in one go.
            if (name.equals("爱奇艺")) {
                // Each empty field is named in turn.
                save(form);
                assertEquals("请输入类型", ShadowToast.getTextOfLatestToast());
                type(form, R.id.et_title, name);
                save(form);
                assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
                type(form, R.id.et_account, "user1");
                save(form);
                assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
                // The picture is picked before the password is typed, so the form is complete only
                // at the save below.
                pick(form, "/sdcard/Pictures/iqiyi.png");
            } else {
                type(form, R.id.et_title, name);
                type(form, R.id.et_account, "user2");
            }
            type(form, R.id.et_password, "pw-" + name);
            save(form);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertTrue(form.isFinishing());
        }
        // Both accounts saved above must appear once the list is read again.
        RecyclerView list = reload(accounts);
        assertEquals(2, list.getAdapter().getItemCount());

        // Newest first: row 0 is 腾讯视频, row 1 is 爱奇艺 with its picked picture.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.change));
        WriteAccountAcitivty edit = follow(accounts.get(), WriteAccountAcitivty.class);
        assertEquals("爱奇艺", text(edit, R.id.et_title));
        type(edit, R.id.et_password, "new-pass");
        save(edit);
        // The edited record is read back from LitePal by its title.
        AccountModel edited = LitePal.where("title=?", "爱奇艺").findFirst(AccountModel.class);
        assertEquals("new-pass", edited.getPassword());
        // Saving without picking again keeps the picture.
        assertEquals("/sdcard/Pictures/iqiyi.png", edited.getImg());

        list = reload(accounts);
        // Clicking row 1 opens a dialog showing the account and password text; deleting from it
        // removes that row.
        clickItem(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Steps.find(dialog.getWindow().getDecorView(), "账号:user1\n密码:new-pass"));
        clickInDialog("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // Ordered by id, the one account left must be the second one saved.
        List<AccountModel> left = LitePal.order("id").find(AccountModel.class);
        assertEquals("腾讯视频", left.get(0).getTitle());
    }

    @Test
    public void notesAreAddedViewedEditedAndDeleted() {
        ActivityController<NoteActivity> notes = open(NoteActivity.class);
        click(notes.get().findViewById(R.id.topbar_right_btn));
        WriteNoteActivity form = follow(notes.get(), WriteNoteActivity.class);
        // The first save has an empty title and is refused.
        save(form);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_title, "星际穿越");
        save(form);
        // The content may stay empty; the title alone is enough to save.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        click(notes.get().findViewById(R.id.topbar_right_btn));
        form = follow(notes.get(), WriteNoteActivity.class);
        type(form, R.id.et_title, "盗梦空间");
        type(form, R.id.et_content, "第二遍看懂了");
        save(form);

        RecyclerView list = reload(notes);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 1 is the first note, saved without content: editing shows an empty field.
        clickItem(list, 1);
        clickInDialog("修改");
        WriteNoteActivity edit = follow(notes.get(), WriteNoteActivity.class);
        assertEquals("", text(edit, R.id.et_content));
        // Only the title changes; the content is saved again unchanged.
        type(edit, R.id.et_title, "星际穿越（重温）");
        save(edit);

        list = reload(notes);
        clickItem(list, 1);
        clickInDialog("查看");
        ShowNoteActivity show = follow(notes.get(), ShowNoteActivity.class);
        assertEquals("暂无内容", text(show, R.id.content));
        assertTrue(text(show, R.id.time).startsWith("时间："));

        clickItem(list, 0);
        clickInDialog("查看");
        show = follow(notes.get(), ShowNoteActivity.class);
        // The view screen puts a label line and two tabs before the content.
        assertEquals("内容：\n\t\t第二遍看懂了", text(show, R.id.content));
        // The top-bar button on the view screen deletes the note and closes the screen; the reload
        // below shows one row left.
        click(show.findViewById(R.id.topbar_right_btn));
        assertTrue(show.isFinishing());

        list = reload(notes);
        assertEquals(1, list.getAdapter().getItemCount());
        // Ordered by id, the remaining note is the first one, with its edited title.
        NoteModel left = LitePal.order("id").find(NoteModel.class).get(0);
        assertEquals("星际穿越（重温）", left.getTitle());
        // The content stored after the edit is the placeholder text, not an empty string.
        assertEquals("暂无内容", left.getContent());
    }
}
