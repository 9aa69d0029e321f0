package pritatra.privacy.toupin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The steps every test takes: start screens and tabs, follow Intents, tap and find views, wait, start stand-ins. */
public final class Steps {
    private Steps() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until the condition holds (work on
     * other threads posts back to it), at most 20 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static MainActivity main() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The main screen's tab fragment of {@code type}. */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the main screen on tab {@code tab}. */
    public static <T extends Fragment> T open(int tab, Class<T> type) {
        MainActivity main = main();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(tab);
        idle();
        return fragment(main, type);
    }

    /** Starts the screen of {@code type} that {@code from} asked for last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull("started " + type.getSimpleName(), intent);
        return start(type, intent);
    }

    /** Answers the media picker that {@code host} opened with the files at {@code paths}. */
    public static void pick(Activity host, String... paths) {
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        ArrayList<MediaModel> list = new ArrayList<>();
        for (String path : paths) {
            MediaModel model = new MediaModel();
            model.setPath(path);
            model.setName(new File(path).getName());
            list.add(model);
        }
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PickerMediaContract.EXTRA_MEDIA, list));
        idle();
    }

    /** Shared storage as on a device where the app was granted it. */
    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Environment.isExternalStorageManager reads the first external dir and the app's uid.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickItem(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Taps the first view showing {@code text} (or its clickable parent) in the newest dialog. */
    public static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    /** The first TextView under {@code root} showing exactly {@code text}, or null. */
    public static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    public static String title(Activity activity, int topBarId) {
        return ((QMUITopBarLayout) activity.findViewById(topBarId)).getTopBar().getTitle().toString();
    }

    /** The text of every TextView under view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of every dialog shown so far (tips, message dialogs). */
    public static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) out.append(texts(dialog.getWindow().getDecorView()));
        return out.toString();
    }

    /** Calls start(args) of a stand-in server of stubs/servers (unnamed package, so by name). */
    @SuppressWarnings("unchecked")
    public static <T> T startServer(String server, Object... args) throws Exception {
        for (Method method : Class.forName(server).getMethods()) {
            if (method.getName().equals("start") && method.getParameterCount() == args.length) return (T) method.invoke(null, args);
        }
        throw new NoSuchMethodException(server + ".start");
    }

    /** A one-second 64x64 video with sound, made by ffmpeg. */
    public static File video(File file) throws Exception {
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=64x64:rate=10", "-f", "lavfi", "-i", "sine=duration=1", "-shortest",
                "-f", "mp4", file.getPath()).inheritIO().start();
        assertTrue(ffmpeg.waitFor() == 0 && file.length() > 0);
        return file;
    }

    /** A prepared player as a VideoView hands it over: 1 s of 64x64 video. */
    public static MediaPlayer prepared() {
        return new MediaPlayer() {
            @Override public int getDuration() { return 1000; }
            @Override public int getVideoWidth() { return 64; }
            @Override public int getVideoHeight() { return 64; }
        };
    }
}
