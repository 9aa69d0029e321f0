/*
 * Tests icon replacement using Robolectric's package manager and shortcut manager. setUp installs
 * a notes package whose launcher activity is labelled 便签. pickAppAndSave drives ThActivity: it
 * opens IconsActivity for a result, taps the row with that label and hands the result back. It
 * then names the icon, taps create and waits for a pinned shortcut. The tests cover the full path
 * from TuBiaoActivity to launching through TransparentActivity, blank-name and no-app refusals,
 * and a second save under the same name.
 */
package pritatra.privacy.toupin.other;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.IconsActivity;
import pritatra.privacy.toupin.activty.ThActivity;
import pritatra.privacy.toupin.activty.TransparentActivity;
import pritatra.privacy.toupin.activty.TuBiaoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An icon chosen, an app picked, a pinned shortcut made, and the shortcut opening that app. */
@RunWith(RobolectricTestRunner.class)
public class IconReplacementTest {
    /**
     * Used both to install the app and to check what the shortcut launches.
     */
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.MainActivity");
    /**
     * Taken from Robolectric in setUp so every test shares its package manager and shortcut
     * manager.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = NOTES.getPackageName();
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = NOTES.getPackageName();
        packages.installPackage(info);
        ActivityInfo activity = packages.addActivityIfNotPresent(NOTES);
        // The label is what the app list shows and what pickAppAndSave searches rows for.
        activity.nonLocalizedLabel = "便签";
        // A MAIN action with the LAUNCHER category makes the activity count as a launchable app.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(NOTES, launcher);
        shadowOf(app).grantPermissions("android.permission.REQUEST_INSTALL_PACKAGES");
    }

    private List<ShortcutInfo> pinned() {
        // The list is empty until a create tap has pinned a shortcut.
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    /** Picks 便签 in IconsActivity, names the icon and saves. */
    private void pickAppAndSave(ThActivity th, String name) throws Exception {
        th.findViewById(R.id.tv_select_app).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(th).getNextStartedActivityForResult();
        IconsActivity icons = Robolectric.buildActivity(IconsActivity.class, pick.intent).setup().get();
        RecyclerView list = icons.findViewById(R.id.rvList0);
        // The list fills after setup returns, so the test waits for its first row.
        Steps.waitFor(() -> list.getChildCount() > 0);
        // Only rows already laid out as children are searched, so the label must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Steps.texts(list.getChildAt(i)).contains("便签")) list.getChildAt(i).performClick();
        }
        // The IconsActivity result is handed back by hand, as Robolectric does not pass it between
        // separately built activities.
        shadowOf(th).receiveResult(pick.intent, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        assertEquals("便签", ((TextView) th.findViewById(R.id.tv_select_app)).getText().toString());
        ((EditText) th.findViewById(R.id.et_icon_name)).setText(name);
        th.findViewById(R.id.btn_create).performClick();
        Steps.waitFor(() -> !pinned().isEmpty());
    }

    @Test
    public void pinsAShortcutThatOpensTheChosenApp() throws Exception {
        TuBiaoActivity tuBiao = Robolectric.buildActivity(TuBiaoActivity.class).setup().get();
        RecyclerView icons = tuBiao.findViewById(R.id.rv1);
        // The first icon opens ThActivity with that icon's drawable id in the "path" extra.
        icons.getChildAt(0).performClick();
        Intent open = shadowOf(tuBiao).getNextStartedActivity();
        assertEquals(R.drawable.th_icon_1, open.getIntExtra("path", -1));
        pickAppAndSave(Robolectric.buildActivity(ThActivity.class, open).setup().get(), "笔记");

        Steps.waitFor(() -> ShadowToast.showedToast("创建成功"));
        ShortcutInfo shortcut = pinned().get(0);
        assertEquals("笔记", shortcut.getShortLabel().toString());
        // TransparentActivity, built from the shortcut's own intent, starts the chosen app and
        // then finishes.
        Activity transparent = Robolectric.buildActivity(TransparentActivity.class, shortcut.getIntent()).setup().get();
        assertEquals(NOTES, shadowOf(transparent).getNextStartedActivity().getComponent());
        assertTrue(transparent.isFinishing());

        // Once that app is uninstalled, the shortcut opens the main screen.
        shadowOf(app.getPackageManager()).removePackage(NOTES.getPackageName());
        // With this set, Robolectric throws on starting an activity that nothing resolves, so the
        // screen cannot start the removed app.
        shadowOf(app).checkActivities(true);
        transparent = Robolectric.buildActivity(TransparentActivity.class, shortcut.getIntent()).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(transparent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNameOrNoAppIsRefused() {
        ThActivity th = Robolectric.buildActivity(ThActivity.class, new Intent().putExtra("path", R.drawable.th_icon_2)).setup().get();
        ((EditText) th.findViewById(R.id.et_icon_name)).setText("  ");
        // A name of only spaces is refused with the name tip, so blank counts as empty.
        th.findViewById(R.id.btn_create).performClick();
        assertEquals("请输入图标名称", ShadowToast.getTextOfLatestToast());
        ((EditText) th.findViewById(R.id.et_icon_name)).setText("笔记");
        // With a name given, the next refusal is for the missing app, and no shortcut is pinned.
        th.findViewById(R.id.btn_create).performClick();
        assertEquals("请选择关联应用", ShadowToast.getTextOfLatestToast());
        assertTrue(pinned().isEmpty());
    }

    @Test
    public void sameNameInALaterSessionUpdatesTheShortcut() throws Exception {
        Intent open = new Intent().putExtra("path", R.drawable.th_icon_3);
        pickAppAndSave(Robolectric.buildActivity(ThActivity.class, open).setup().get(), "笔记");
        // The second session uses the same name; the update toast and a count of one show it
        // replaced rather than added.
        pickAppAndSave(Robolectric.buildActivity(ThActivity.class, open).setup().get(), "笔记");
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pinned().size());
    }
}
