package pritatra.privacy.toupin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts one screen of the app under Robolectric (through the manifest and the real App
 * class) and prints what it shows. Surefire's default includes leave it out; the README runs it with
 * {@code mvn test -Dtest=ScreenRunner [-Dscreen=activty.AboutActivity] [-Dextras=type=1,title=Text]}.
 * Without a screen it starts the manifest's launcher activity.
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
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder out = new StringBuilder("== Screen " + type.getName() + "\n");
        print(activity.getWindow().getDecorView(), "", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== Dialog\n");
            print(dialog.getWindow().getDecorView(), "", out);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) out.append("== Started ").append(next.getComponent()).append('\n');
        System.out.println(out);
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = "";
        if (view instanceof EditText) {
            text = "[" + ((EditText) view).getText() + "] hint=" + ((EditText) view).getHint();
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text = "\"" + ((TextView) view).getText() + "\"";
        } else if (!(view instanceof ViewGroup)) {
            // text views of their own, such as the top bar's title
            try {
                Object own = view.getClass().getMethod("getText").invoke(view);
                if (own instanceof CharSequence && ((CharSequence) own).length() > 0) text = "\"" + own + "\"";
            } catch (ReflectiveOperationException ignored) {
                // no text
            }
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
