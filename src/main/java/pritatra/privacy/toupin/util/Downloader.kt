/*
 * Checks for a finished file first, then fetches the address on a new thread into a ".part" file
 * beside the target and renames it into place, so the final name appears only once every byte is
 * written; results reach the caller only through the callback.
 */
package pritatra.privacy.toupin.util

import android.app.Activity
import pritatra.privacy.toupin.App
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Downloads one address to "<download path>/<timestamp>.<filetype>" on a worker thread.
 */
class Downloader {
    companion object {
        fun download(activity: Activity, url: String, timestamp: String, filetype: String, callback: DownloadCallback) {
            val file = File(App.getContext().getDownloadPath(), "$timestamp.$filetype")
            if (file.exists()) {
                callback.onAlreadyDownloaded()
                return
            }
            thread {
                // Half-written data lives in the sibling ".part" file; any failure deletes it, so
                // the next call starts over from nothing.
                val part = File(file.path + ".part")
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = 10000
                    connection.readTimeout = 10000
                    // Any final status other than 200 ends in onFailed.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP " + connection.responseCode)
                    connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
                    connection.disconnect()
                    if (!part.renameTo(file)) throw IllegalStateException("rename failed")
                    callback.onSuccess(file.absolutePath, file)
                } catch (e: Exception) {
                    part.delete()
                    callback.onFailed()
                }
            }
        }
    }
}
