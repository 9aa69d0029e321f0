/*
 * Wraps an XXPermissions request for the listed permissions around a listener; any denial shows a
 * toast before anything else happens.
 */
package pritatra.privacy.toupin.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runs an action once its permissions are granted; when the system will no longer ask, turns to the
 * app's permission settings instead.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant, with all false, runs nothing.
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                Toast.makeText(activity, "未授予权限，无法继续！", Toast.LENGTH_SHORT).show();
                // Only when never is true is the settings page opened, and only for the
                // permissions that were denied.
                if (never) {
                    XXPermissions.startPermissionActivity(activity, denied.toArray(new String[0]));
                }
            }
        });
    }
}
