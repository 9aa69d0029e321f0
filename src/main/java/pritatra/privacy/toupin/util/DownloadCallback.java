package pritatra.privacy.toupin.util;

import java.io.File;

/**
 * Result of one Downloader.download call; it may arrive on a worker thread.
 */
public interface DownloadCallback {
    void onAlreadyDownloaded();

    void onSuccess(String path, File file);

    void onFailed();
}
