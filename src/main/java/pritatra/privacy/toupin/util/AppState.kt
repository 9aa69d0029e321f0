package pritatra.privacy.toupin.util

import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.entity.MediaItem
import org.greenrobot.eventbus.EventBus
import pritatra.privacy.toupin.entity.TransmissionStatusModel
import pritatra.privacy.toupin.entity.event.SendFileEvent
import pritatra.privacy.toupin.entity.event.TransmissionType
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap

/**
 * The file transfer in progress: what is sent, to which receiver, and each item's status. Leaving the
 * transfer screen (isTransmissionStopped = true) stops the sending and clears it.
 */
object AppState {
    /** TCP port the receiving device listens on. */
    const val PORT = 9898

    @JvmField
    val mediaList = ArrayList<MediaModel>()

    /** The same list, as the transfer screen's adapter shows it. */
    @JvmField
    val mediaItems: List<MediaItem> = mediaList

    /** 1 pictures, 2 videos, 3 audio. */
    @JvmField
    var transmissionType = 0

    @JvmField
    var transmissionAddress: String? = null

    /** Status by position in mediaList. */
    @JvmField
    val transmissionStatuses = ConcurrentHashMap<Int, TransmissionStatusModel>()

    @Volatile
    var isTransmissionStopped = false
        set(value) {
            field = value
            if (value) {
                mediaList.clear()
                transmissionAddress = null
                transmissionStatuses.clear()
            }
        }

    /**
     * Sends each file over its own connection (UTF name, long size, bytes) and waits for the
     * receiver's byte 1; posts SENDING, PROGRESS (bytes sent, at each whole percent) and SUCCESS/FAIL per position, then
     * SUCCESS or FAIL for the whole batch (position -1). The first failure ends the batch.
     */
    @JvmStatic
    fun sendMediaData() {
        val items = ArrayList(mediaList)
        val address = transmissionAddress
        transmissionStatuses.clear()
        for ((position, item) in items.withIndex()) {
            if (isTransmissionStopped) return
            post(position, TransmissionType.SENDING, 0)
            var percent = 0
            var sent = 0L
            try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(address, PORT), 5000)
                    socket.soTimeout = 30000
                    val file = File(item.path)
                    val out = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
                    out.writeUTF(file.name)
                    out.writeLong(file.length())
                    file.inputStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (!isTransmissionStopped) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            sent += n
                            val now = (sent * 100 / file.length()).toInt()
                            if (now != percent) {
                                percent = now
                                post(position, TransmissionType.PROGRESS, sent.toInt())
                            }
                        }
                    }
                    out.flush()
                    if (isTransmissionStopped) return
                    if (socket.getInputStream().read() != 1) throw IOException("receiver did not store " + file.name)
                }
                post(position, TransmissionType.SUCCESS, File(item.path).length().toInt())
            } catch (e: Exception) {
                if (isTransmissionStopped) return
                post(position, TransmissionType.FAIL, sent.toInt())
                EventBus.getDefault().post(SendFileEvent(TransmissionType.FAIL))
                return
            }
        }
        if (!isTransmissionStopped) EventBus.getDefault().post(SendFileEvent(TransmissionType.SUCCESS))
    }

    private fun post(position: Int, type: TransmissionType, progress: Int) {
        transmissionStatuses[position] = TransmissionStatusModel(position, type, progress)
        EventBus.getDefault().post(SendFileEvent(position, type))
    }
}
