/*
 * Shows per-item progress of a media send and runs the send on a background thread. State is
 * shared through AppState: transmissionType, transmissionAddress, mediaList and
 * isTransmissionStopped. In init the stop flag is reset, EventBus is registered and the data is
 * prepared. AppState.sendMediaData starts on a new thread only when prepareData returns 0.
 * SendFileEvents arriving on the main thread refresh rows by position. Position -1 means the whole
 * batch has ended, and a closing dialog appears. onDestroy sets the stop flag.
 */
package pritatra.privacy.toupin.activty

import android.content.Context
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import com.quexin.pickmedialib.MediaModel

import kotlinx.android.synthetic.main.activity_transmission.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.TransmissionMediaAdapter
import pritatra.privacy.toupin.util.AppState
import pritatra.privacy.toupin.entity.event.SendFileEvent
import pritatra.privacy.toupin.entity.event.TransmissionType

class TransmissionActivity : AdActivity() {
    companion object {
        /**
         * The extra keys must match the ones prepareData reads back from the intent.
         */
        fun start(context: Context, type: Int, mediaModels: ArrayList<MediaModel>, address: String) {
            context.startActivity<TransmissionActivity>(
                "transmissionType" to type,
                "transmissionData" to mediaModels,
                "transmissionAddress" to address,
            )
        }
    }

    private lateinit var mediaAdapter: TransmissionMediaAdapter

    override fun getLayoutId() = R.layout.activity_transmission

    override fun init() {
        // Reset so that a true value left by an earlier onDestroy doesn't carry into this run.
        AppState.isTransmissionStopped = false
        registerEventBus()
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val prepareResult = prepareData()
        if (AppState.transmissionType == 1 || AppState.transmissionType == 2 || AppState.transmissionType == 3) {
            mediaAdapter = TransmissionMediaAdapter()
            recyclerView.adapter = mediaAdapter
            // Return 2 means AppState already held a list and address, so no new sender thread is
            // started.
            if (prepareResult == 0) {
                Thread { AppState.sendMediaData() }.start()
            }
        }
    }

    /**
     * Returns 0 when fresh data was loaded from the intent, 2 when existing AppState data is
     * reused, and 1 on failure (the activity is then finishing).
     */
    private fun prepareData(): Int {
        var failureHint = "传输错误！"
        // When AppState already has a non-empty list and address, the intent extras are ignored
        // and only the title is set.
        if (null != AppState.mediaList && AppState.mediaList.isNotEmpty() && null != AppState.transmissionAddress && AppState.transmissionAddress!!.isNotEmpty()) {
            when (AppState.transmissionType) {
                1 -> topBar.setTitle("图片")
                2 -> topBar.setTitle("视频")
                3 -> topBar.setTitle("音频")
            }
            return 2
        }
        var ip = intent.getStringExtra("transmissionAddress")
        if (null != ip && ip.isNotEmpty()) {
            AppState.transmissionAddress = ip
            // A missing type extra keeps the current AppState type.
            AppState.transmissionType = intent.getIntExtra("transmissionType", AppState.transmissionType)
            when (AppState.transmissionType) {
                1 -> {
                    topBar.setTitle("图片")
                    failureHint = "图片错误！"
                }
                2 -> {
                    topBar.setTitle("视频")
                    failureHint = "视频错误！"
                }
                3 -> {
                    topBar.setTitle("音频")
                    failureHint = "音频错误！"
                }
                else -> {
                    // An unknown type finishes the activity without a toast.
                    finish()
                    return 1
                }
            }
            // A non-empty list replaces AppState.mediaList entirely.
            val mediaData: ArrayList<MediaModel>? = intent.getParcelableArrayListExtra("transmissionData")
            if (null != mediaData && mediaData.isNotEmpty()) {
                AppState.mediaList.clear()
                AppState.mediaList.addAll(mediaData)
                return 0
            }
        }
        // Reached when the address or the list is missing. A valid type has already swapped in its
        // own hint, so type 1 shows the image-specific text.
        Toast.makeText(this, failureHint, Toast.LENGTH_SHORT).show()
        finish()
        return 1
    }

    /**
     * MAIN thread mode keeps adapter and dialog calls on the UI thread even when events are posted
     * from the sender thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doSendFileEvent(event: SendFileEvent) {
        when (event.type) {
            TransmissionType.SENDING -> {
                mediaAdapter.notifyItemChanged(event.position)
                // Only SENDING scrolls, which keeps the current item in view.
                recyclerView.scrollToPosition(event.position)
            }
            TransmissionType.PROGRESS -> mediaAdapter.notifyItemChanged(event.position)
            TransmissionType.SUCCESS -> {
                // Position -1 marks the end of the batch. The dialog can't be cancelled, and
                // confirming it closes the screen.
                if (event.position != -1) {
                    mediaAdapter.notifyItemChanged(event.position)
                } else {
                    QMUIDialog.MessageDialogBuilder(this).apply {
                        setMessage("发送完成！")
                        addAction("知道了") { dialog, _ ->
                            dialog.dismiss()
                            this@TransmissionActivity.finish()
                        }
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        show()
                    }
                }
            }
            else -> {
                if (event.position != -1) {
                    mediaAdapter.notifyItemChanged(event.position)
                } else {
                    QMUIDialog.MessageDialogBuilder(this).apply {
                        setMessage("发送失败！请检查两台设备是否在同一网络下！")
                        addAction("知道了") { dialog, _ ->
                            dialog.dismiss()
                            this@TransmissionActivity.finish()
                        }
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set after super.onDestroy; init sets it back to false on the next start.
        AppState.isTransmissionStopped = true
    }
}
