/*
 * Base screen for video editing. It reads one video path or a list of paths from the launching
 * Intent, and closes the screen with a toast if they are missing. It adds a top bar whose right
 * button starts a save, and plays video in a loop. Saving asks for storage permission and then
 * runs the subclass's doSave. The listener from onEditorListener reports the editor's result on
 * the UI thread.
 */
package pritatra.privacy.toupin.activty;

import VideoHandle.OnEditorListener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.util.FileUtils;
import pritatra.privacy.toupin.util.MyPermissionsUtils;

/**
 * Fun video BaseAct
 */
public abstract class BaseFunActivity extends AdActivity {

    /**
     * Intent extra keys: loadVideoPath reads a String under VIDEO_PATH, and loadVideoPaths reads
     * an ArrayList<String> under VIDEO_PATHS.
     */
    protected static final String VIDEO_PATH = "videoPath";
    protected static final String VIDEO_PATHS = "videoPaths";

    /**
     * Null until stopSchedule(false) or startSchedule creates it; stopSchedule(true) shuts it down
     * and leaves it null.
     */
    protected ScheduledThreadPoolExecutor scheduled;

    protected String videoPath;

    protected ArrayList<String> videoPaths;

    protected void initTopBar(QMUITopBarLayout topbar, String title) {
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(v -> save());
    }

    /**
     * Returns false after finishing the activity when the extra is null, empty, or names a file
     * that does not exist, so callers should stop their setup on false.
     */
    protected boolean loadVideoPath() {
        videoPath = getIntent().getStringExtra(VIDEO_PATH);
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected boolean loadVideoPaths() {
        videoPaths = getIntent().getStringArrayListExtra(VIDEO_PATHS);
        // Only checks that the list is non-empty; the paths inside it are not checked for
        // existence.
        if (videoPaths == null || videoPaths.isEmpty()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected void loadAd(FrameLayout bannerView, FrameLayout fl_adContainer) {
        showSecondPageAd_TwoBanner(bannerView, fl_adContainer);
    }

    protected void playVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        // Seeks back to zero and restarts on each completion, so playback loops until the view is
        // stopped.
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    protected void save() {
        // doSave runs only after the storage permission group is granted.
        MyPermissionsUtils.requestPermissionsTurn(this, this::doSave, Permission.Group.STORAGE);
    }

    protected abstract void doSave();

    /**
     * Each callback switches to the UI thread before touching the loading view, toasts or
     * finish(). On failure, savePath is removed from the media entries and from disk, so no
     * partial output stays behind.
     */
    protected OnEditorListener onEditorListener(String savePath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    hideLoading();
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    showToast("保存成功~");
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    hideLoading();
                    MediaUtils.deleteVideo(mContext, savePath);
                    MediaUtils.deletePicture(mContext, savePath);
                    FileUtils.deleteFile(savePath);
                    showToast("处理失败，可能格式不支持或已处理过！");
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }
        };
    }

    /**
     * With isQuery true, the executor is shut down and cleared. With false, the finally block also
     * builds a fresh two-thread pool, even if shutdown threw. For example, stopSchedule(false)
     * with scheduled null just creates a new pool.
     */
    protected void stopSchedule(boolean isQuery) {
        try {
            if (scheduled != null) {
                scheduled.shutdown();
                scheduled = null;
            }
            if (isQuery) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!isQuery) {
                scheduled = new ScheduledThreadPoolExecutor(2);
            }
        }
    }

    protected void startSchedule() {
        stopSchedule(false);
        // The first tick fires at once and then every 50 ms. Each tick sends message 0 to a
        // Handler on the main looper, so handleMessage runs on the UI thread.
        scheduled.scheduleAtFixedRate(() -> videoPlayRefresh().sendEmptyMessage(0), 0, 50, TimeUnit.MILLISECONDS);
    }

    protected Handler videoPlayRefresh() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("videoPlayRefresh: " + System.currentTimeMillis());

            }
        };
    }
}
