package pritatra.privacy.toupin.other;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests of the screens started by Intent (jobs 13, 14, 19, 23, 24). */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Calls start(args) of a stand-in server of stubs/servers (unnamed package, so by name). */
    @SuppressWarnings("unchecked")
    static <T> T startServer(String server, Object... args) throws Exception {
        for (Method method : Class.forName(server).getMethods()) {
            if (method.getName().equals("start") && method.getParameterCount() == args.length) return (T) method.invoke(null, args);
        }
        throw new NoSuchMethodException(server + ".start");
    }

    /** The text of every TextView under view. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of every dialog shown so far (tips, message dialogs). */
    static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) out.append(texts(dialog.getWindow().getDecorView()));
        return out.toString();
    }
}
