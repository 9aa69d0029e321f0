// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// asks for permissions after telling the user why (the description), then reports the outcome.
package com.quexin.pickmedialib.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PermissionUtils {

    public interface PermissionListener {
        void onGranted();

        default void onDenied() {
        }
    }

    /**
     * Runs onGranted at once when every permission is held; otherwise shows description in a dialog
     * and, if the user goes on, asks the system for the missing ones. WRITE_EXTERNAL_STORAGE grants
     * nothing from Android 11 on, so it is not asked for there.
     */
    public static void requestPermission(Activity activity, String description, PermissionListener listener,
                                         String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) continue;
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(description)
                .setNegativeButton("取消", (dialog, which) -> listener.onDenied())
                .setPositiveButton("去授权", (dialog, which) -> ask(activity, listener, missing.toArray(new String[0])))
                .setCancelable(false)
                .show();
    }

    private static void ask(Activity activity, PermissionListener listener, String[] permissions) {
        if (!(activity instanceof ComponentActivity)) {
            listener.onDenied();
            return;
        }
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                "pickmedia_permission_" + System.nanoTime(), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.get().unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        listener.onGranted();
                    } else {
                        listener.onDenied();
                    }
                }));
        launcher.get().launch(permissions);
    }
}
