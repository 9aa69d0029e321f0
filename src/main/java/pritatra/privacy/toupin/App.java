/*
 * Runs once per process as the Application, keeps the running instance in a static field, and sets
 * up the storage, database, HTTP and analytics libraries in onCreate. The remaining methods are
 * path helpers. They build folders under public external directories, app-specific external
 * directories or cache directories, and most create the folder through FileUtils.createFolder
 * before returning its path. The instance also holds one shared DeviceInfo that other code reads
 * and writes through getContext().
 */
package pritatra.privacy.toupin;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.toupin.lib.screening.bean.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import pritatra.privacy.toupin.ad.AdConfig;
import pritatra.privacy.toupin.util.RxHttpManager;
import pritatra.privacy.toupin.util.SQLdm;

public class App extends Application {
    /**
     * Assigned in onCreate, so getContext() and the static getAlbumDir() work only after the
     * Application has been created.
     */
    private static App context;
    private DeviceInfo deviceInfo;

    public static App getContext() {
        return context;
    }

    /**
     * Builds a sibling of the external cache directory, e.g. ".../Android/data/<package>/cache"
     * gives ".../Android/data/<package>/databases".
     */
    public String getDatabasePath() {
        return getExternalCacheDir().getParent() + "/databases";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library setup below, so anything later in onCreate that calls
        // getContext() already sees this instance.
        context = this;
        // 设置沙盒（分区）存储
        XXPermissions.setScopedStorage(true);

        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);

        new SQLdm().openDatabase(this);

        //预初始化
        UMConfigure.preInit(this, AdConfig.UmengId,
                getString(R.string.channel));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to load the secondary dex files here, before onCreate and before any class
        // that lives only in those files is touched.
        MultiDex.install(this);
    }

    /**
     * Static, and depends on context being set. It creates "album/" under the internal files
     * directory on first use and returns the path with a trailing slash.
     */
    public static String getAlbumDir() {
        String albumPath = context.getFilesDir() + "/album/";
        File file = new File(albumPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return albumPath;
    }

    /**
     * Example: Pictures plus the app_name string gives ".../Pictures/<app name>". The path is
     * returned even if createFolder reports failure, and that result is only printed.
     */
    public String getImgPath() {
        String externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String path = externalStoragePublicDirectory + "/" +  getText(R.string.app_name);
        System.out.println(FileUtils.createFolder (path));
        return path;
    }


    public  String getVideoPath() {
        String externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        String path = externalStoragePublicDirectory + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder (path));
        return path;
    }

    public  String getDownloadPath() {
        String externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String path = externalStoragePublicDirectory + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder (path));
        return path;
    }

    /**
     * Only type 1 selects DCIM; every other value, including 0 and negatives, selects Pictures.
     * Either way "/Screenshots" is appended.
     */
    public  String getSystemScreenshotPath(int type) {
        String dirType = "";
        if (type == 1) {
            dirType = Environment.DIRECTORY_DCIM;
        } else {
            dirType = Environment.DIRECTORY_PICTURES;
        }
        String path = Environment.getExternalStoragePublicDirectory(dirType).getAbsolutePath() + "/Screenshots";
        System.out.println("getSystemScreenshotPath: " + path);
        FileUtils.createFolder (path);
        return path;
    }

    /**
     * App-specific external "ringtones" directory, returned with a trailing slash. Unlike the
     * other helpers, it does not call createFolder.
     */
    public  String getAudioPath() {
        return getExternalFilesDir("ringtones").getPath() + "/";
    }


    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns this so a caller can chain further calls after storing the device.
     */
    public App setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    /**
     * Puts "/temp" under whichever cache directory getCachePath picks, and creates it on every
     * call.
     */
    public String getCacheTempPath() {
        String cacheTempPath = getCachePath() + "/temp";
        FileUtils.createFolder(cacheTempPath);
        return cacheTempPath;
    }

    /**
     * Prefers the external cache when it exists. Otherwise it falls back to the internal cache
     * directory, which is always present.
     */
    public String getCachePath() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getAbsolutePath();
        }
        return getCacheDir().getAbsolutePath();
    }
}
