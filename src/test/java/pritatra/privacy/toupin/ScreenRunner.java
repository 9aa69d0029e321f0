package pritatra.privacy.toupin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts one screen of the app under Robolectric (through the manifest and the real App
 * class) and prints what it shows, its dialog and toasts. It follows the screens the app starts and taps,
 * in turn, the views showing the texts of -Dtap. Surefire's default includes leave it out; the README runs
 * it with {@code mvn test -Dtest=ScreenRunner [-Dscreen=activty.AboutActivity] [-Dextras=type=1,title=Text]
 * [-Dtap=同意,天气]}. Without a screen it starts the manifest's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner {

    @Test
    public void show() throws Exception {
        // shared storage, as a device has it
        ShadowEnvironment.addExternalDir("sdcard");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            intent = main.setClassName(pkg, info.activityInfo.name);
        } else {
            String name = screen.startsWith(pkg + ".") ? screen : pkg + "." + screen.replaceFirst("^\\.", "");
            intent = new Intent().setClassName(pkg, name);
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Activity activity = start(intent);
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("tap", "").split(",")));
        taps.removeIf(String::isEmpty);
        int toasts = 0;
        for (int step = 0; step < 20; step++) {
            // as on a device, the screen's own work (server answers, timers) runs for a few seconds
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            StringBuilder out = new StringBuilder("== Screen " + activity.getClass().getName() + "\n");
            print(activity.getWindow().getDecorView(), "", out);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                out.append("== Dialog\n");
                print(dialog.getWindow().getDecorView(), "", out);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.append("== Toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) out.append("== Started ").append(next.getComponent()).append('\n');
            System.out.println(out);
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(pkg)) {
                activity = start(next);
            } else if (!taps.isEmpty()) {
                String text = taps.remove(0);
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                View view = Steps.find(root, v -> v.isShown() && text.equals(text(v)));
                if (view == null) throw new AssertionError("nothing shows " + text);
                System.out.println("== Tap " + text + "\n");
                tap(view);
            } else {
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Steps.start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** A finger's tap at the middle of the view, sent through its window as a device does. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        // views that draw their own text, such as the top bar's title and the tabs
        try {
            Object own = view.getClass().getMethod("getText").invoke(view);
            if (own instanceof CharSequence) return own.toString();
        } catch (ReflectiveOperationException ignored) {
            // no text of its own
        }
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        view.onInitializeAccessibilityNodeInfo(info);
        return info.getContentDescription() == null ? "" : info.getContentDescription().toString();
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = text(view);
        if (view instanceof WebView) {
            text = "url=" + ((WebView) view).getUrl();
        } else if (view instanceof EditText) {
            text = "[" + text + "] hint=" + ((EditText) view).getHint();
        } else if (!text.isEmpty()) {
            text = "\"" + text + "\"";
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (!text.isEmpty() || !id.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append(' ').append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
