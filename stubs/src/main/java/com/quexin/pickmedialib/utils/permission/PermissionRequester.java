// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// asks for permissions through PermissionUtils with a Callback.
package com.quexin.pickmedialib.utils.permission;

import android.app.Activity;

public class PermissionRequester {

    public interface Callback {
        void onDenied();

        void onGranted();
    }

    public static void request(Activity activity, String description, Callback callback, String... permissions) {
        PermissionUtils.requestPermission(activity, description, new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        }, permissions);
    }
}
