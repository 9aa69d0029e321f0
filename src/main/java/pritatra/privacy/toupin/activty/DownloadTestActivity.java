/*
 * Measures download speed and runs user-chosen file downloads on one screen. On init,
 * startSpeedTest starts a DownloadThread that reads a fixed remote file. It also starts a
 * SpeedMonitorThread that samples the shared Info every second and posts SpeedInfo messages to
 * mHandler, which updates the speed label on the main thread. A tap on start or et_delete only
 * records the view id and shows an ad. onAdClosed then acts on that id: it checks the typed
 * address, matches a file type and, after a storage permission request, passes the address to
 * Downloader. The volatile isRunning flag is the stop signal that both threads check.
 */
package pritatra.privacy.toupin.activty;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import pritatra.privacy.toupin.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.utils.permission.PermissionRequester;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.entity.Info;
import pritatra.privacy.toupin.entity.SpeedInfo;
import pritatra.privacy.toupin.util.DownloadCallback;
import pritatra.privacy.toupin.util.Downloader;
import pritatra.privacy.toupin.util.FileUtils;
import pritatra.privacy.toupin.util.NetworkUtils;

public class DownloadTestActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.start)
    QMUIAlphaButton start;

    @BindView(R.id.result)
    TextView result;

    @BindView(R.id.speed)
    TextView speed;

    @BindView(R.id.et_address)
    EditText et_address;


    /**
     * Gates the measuring download, the speed loop and the speed label updates. It is cleared on
     * destroy or when the measuring download throws, and set again on resume.
     */
    private volatile boolean isRunning;

    private boolean isDownloading;

    /**
     * Threads from the latest startSpeedTest call, kept so onAdClosed can interrupt them before a
     * user download.
     */
    private DownloadThread downloadthread;
    private SpeedMonitorThread speedthread;

    /**
     * Shared between the two threads: DownloadThread writes totalByte, hadfinishByte and speed,
     * and SpeedMonitorThread reads them.
     */
    private Info info;

    /**
     * Set to the current time in milliseconds on each start request and passed to Downloader with
     * the address and file type.
     */
    private String timestamp;

    /**
     * Matched as substrings of the lowercased address; when several match, the one listed last
     * wins.
     */
    private String[] fileType = new String[]{"mp4", "avi", "flv", "3gp", "mpeg", "rmvb", "rm", "bmp", "jpg", "png", "gif", "wmf", "webp", "jpeg", "mp3", "wav", "wma", "aac", "mpa"};

    private String filetype;

    /**
     * View id of the last tapped control, or -1 when no action is pending; onAdClosed consumes it
     * and resets it.
     */
    private int id = -1;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void onAdClosed() {
        // Posted to the start button's queue so the work runs on the main thread, whichever thread
        // delivers the ad-closed call.
        start.post(new Runnable() {
            @Override
            public void run() {
                // -1 means no tap is pending, so nothing is done beyond the reset.
                if (id != -1) {

                    switch (id) {
                        case R.id.start:
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                timestamp = String.valueOf(System.currentTimeMillis());
                                url = et_address.getText().toString();

                                // An address of only spaces counts as empty, but the untrimmed
                                // text is what gets matched and downloaded.
                                if (url.trim().isEmpty()) {
                                    showTip(topBar, "测试地址为空");
                                } else {
                                    // Stops the measurement started in init before the user
                                    // download; the monitor thread's sleep throws
                                    // InterruptedException and that thread ends.
                                    if (downloadthread != null)
                                        downloadthread.interrupt();

                                    if (speedthread != null)
                                        speedthread.interrupt();

                                    // The type is chosen from the extensions found in the current address only
                                    filetype = null;
                                    // Example: an address ending in ".rmvb" contains both "rmvb"
                                    // and "rm"; "rm" comes later in the array, so filetype ends as
                                    // "rm".
                                    for (String type : fileType) {
                                        if (url.toLowerCase().contains(type.toLowerCase())) {
                                            filetype = type;
                                        }
                                    }
                                    if (filetype == null)
                                        showTip(topBar, "不支持该地址");
                                    else {
                                        startDownload(url);
                                    }
                                }
                            } else {
                                Toast.makeText(activity, "网络错误或未开启网络", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.et_delete:
                            et_address.setText("");
                            break;
                    }
                }
                // Reset even when the network check or validation fails, so a later ad close
                // without a new tap does nothing.
                id = -1;
            }
        });
    }

    @Override
    protected void init() {

        topBar.setTitle("下载测试");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // Pre-fills the address field so the start button works without typing.
        et_address.setText("https://m3.8js.net/nx/qian_yu_qian_xun_pian_wei_qu-gang_qin_qu-chun_yin_le_35s.mp3");
        info = new Info();
        // The speed measurement starts as soon as the screen opens, independent of any user
        // download.
        startSpeedTest();
    }

    @OnClick({R.id.start, R.id.et_delete})
    public void onClick(View view) {
        // Only remembers the control; the action itself runs in onAdClosed, which reads this id
        // after the ad.
        id = view.getId();

        showAd();
    }


    /**
     * Resets the shared counters and starts a fresh pair of threads. totalByte is set to 1024 so
     * that hadfinishByte (0) is below it and the monitor loop can begin before DownloadThread
     * stores the content length.
     */
    private void startSpeedTest() {
        isRunning = true;
        this.info.hadfinishByte = 0;
        this.info.speed = 0;
        this.info.totalByte = 1024;
        this.downloadthread = new DownloadThread();
        this.speedthread = new SpeedMonitorThread();
        downloadthread.start();
        speedthread.start();
    }


    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so handleMessage may touch views. Message 291 carries a SpeedInfo from the monitor,
     * 256 is sent when all bytes were counted, and 257 when the download failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    // The label stops changing once isRunning is cleared, even if messages are
                    // still queued.
                    if (isRunning) {
                        SpeedInfo currentSpeedInfo = (SpeedInfo) msg.obj;
                        speed.setText("下载速度 ：" + formatSpeed(currentSpeedInfo.getNowSpeed()) + " MB/S");
                    }
                    break;
                case 256:
                    if (isDownloading)
                        isDownloading = false;

                    break;
                case 257:
                    if (isDownloading)
                        isDownloading = false;
                    showTip(topBar, "网络连接失败，请重试！");
                    break;
            }

        }
    };

    /**
     * Converts bytes per second to megabytes per second with two decimals; 2,000,000 becomes
     * 2,000,000 / 1024 / 1024 ≈ 1.907, shown as "1.91".
     */
    private String formatSpeed(double speed) {
        return new DecimalFormat("0.00").format(((speed / 1024) / 1024));
    }

    private void onBackClick(View view) {
        finish();
    }

    class DownloadThread extends Thread {
        @Override
        public void run() {
            InputStream inputStream = null;
            try {
                URL url = new URL("https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4");
                // The length comes from this connection, while the bytes are read through a second
                // stream that openStream opens on the same address. If the server sends no length,
                // getContentLength returns -1 and the monitor loop ends at once, since 0 is not
                // below -1.
                URLConnection connection = url.openConnection();
                connection.connect();
                info.totalByte = connection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream());
                // Reads chunks of at most 1024 bytes; length holds how many were actually read.
                byte data[] = new byte[1024];
                int length = -1;
                info.hadfinishByte = 0;
                long starttime = System.currentTimeMillis();
                // Leaving the screen ends the download at the next chunk.
                while (isRunning && (length = inputStream.read(data)) != -1) {

                    long latertime = System.currentTimeMillis();
                    info.hadfinishByte += length;
                    // Elapsed milliseconds since the start; skipping zero avoids a division by
                    // zero on a very fast first chunk.
                    long temp = latertime - starttime;
                    if (temp != 0) {
                        // Bytes per millisecond times 1000 gives bytes per second; 2,000,000 bytes
                        // after 1000 ms gives 2000 * 1000 = 2,000,000.
                        info.speed = (info.hadfinishByte / temp) * 1000;
                    }

                }
            } catch (Exception e) {

                // Clearing the flag on any failure also stops the monitor loop and the speed
                // label.
                isRunning = false;
                // 258 is posted for a timed-out or interrupted read and 257 for other errors; the
                // handler answers 257 with a failure tip.
                if (e instanceof InterruptedIOException) {
                    mHandler.sendEmptyMessage(258);
                } else {
                    mHandler.sendEmptyMessage(257);
                }
            } finally {
                // Closed whether the loop ended normally, through the flag or by an exception.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    class SpeedMonitorThread extends Thread {
        @Override
        public void run() {
            try {
                int cycle = 0;
                double sum_speed = 0;
                double current_ave_speed = 0;
                // Reports the current and average speed once per second
                while ((info.hadfinishByte < info.totalByte) && isRunning) {

                    Thread.sleep(1000);
                    // The average is taken over the one-second samples, not over bytes; samples of
                    // 1000 and 3000 give (1000 + 3000) / 2 = 2000.
                    sum_speed = sum_speed + info.speed;
                    cycle++;
                    current_ave_speed = sum_speed / cycle;

                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + current_ave_speed);

                    SpeedInfo speedInfo = new SpeedInfo();
                    speedInfo.setNowSpeed(info.speed);
                    speedInfo.setAveSpeed(current_ave_speed);

                    Message msg = new Message();
                    msg.obj = speedInfo;
                    // arg2 carries the average truncated to an int, alongside the full values in
                    // obj.
                    msg.arg2 = (int) current_ave_speed;
                    msg.what = 291;
                    mHandler.sendMessage(msg);
                }

                // 256 is sent only when the count equals the length exactly and the flag is still
                // set.
                if ((info.hadfinishByte == info.totalByte) && isRunning) {
                    mHandler.sendEmptyMessage(256);
                }

            } catch (Exception e) {
                // An interrupt during sleep lands here and ends the thread.
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载文件
     */
    private void startDownload(String url) {
        // On denial nothing happens; on grant a loading indicator is shown and Downloader is
        // called with the address, timestamp and matched type.
        PermissionRequester.request(activity, "用于下载测试", new PermissionRequester.Callback() {
            @Override
            public void onDenied() {
            }

            @Override
            public void onGranted() {
                showLoading("正在下载...");
                // Each callback switches to the main thread with runOnUiThread before touching
                // views, and each of the three paths hides the loading indicator.
                Downloader.Companion.download(activity, url, timestamp, filetype, new DownloadCallback() {
                    @Override
                    public void onAlreadyDownloaded() {
                        runOnUiThread(() -> showSuccess());
                    }

                    @Override
                    public void onSuccess(String path, File file) {
                        runOnUiThread(() -> {
                            showFileInfo(file);
                        });
                    }

                    @Override
                    public void onFailed() {

                        runOnUiThread(() -> showFailure());
                    }
                });
            }

            // Shows the file's MD5 and its size in bytes in the result label, and makes the speed
            // label visible.
            private void showFileInfo(File file) {
                hideLoading();
                showSuccessTip(topBar, "下载成功");
                long length = FileUtils.getFileSize(file);
                speed.setVisibility(View.VISIBLE);
                result.setText("文件 MD5 : " + FileUtils.getFileMD5(file, 16) + "\n\n" + "文件大小 ：" + length + " B");
            }

            private void showSuccess() {
                hideLoading();
                showTip(topBar, "已下载");
            }

            private void showFailure() {
                hideLoading();
                Log.d("123", "fail");
                showTip(topBar, "下载失败，请检查网络或下载地址！");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both worker loops stop at their next check of the flag.
        isRunning = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only sets the flag; threads that have already ended are not restarted.
        isRunning = true;
    }

}
