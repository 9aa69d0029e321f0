/*
 * Lets the user pick images, videos or audio, then opens ScanActivity to get a target IP address,
 * then hands the media type, the selection and the address to TransmissionActivity. Two result
 * launchers are chained for this: the picker callback stores mediaType and selectedMedia, and the
 * scan callback later reads them back. During init the screen also reads the hotspot state and
 * shows a same-network reminder when the hotspot is off or its state can't be read.
 */
package pritatra.privacy.toupin.activty

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaContract

import java.lang.reflect.Method

import kotlinx.android.synthetic.main.activity_send_middle.*

import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity

class SendMiddleActivity : AdActivity() {

    override fun getLayoutId() = R.layout.activity_send_middle

    /**
     * Both launchers are registered inside init, because registerForActivityResult has to be
     * called before the activity reaches STARTED.
     */
    private var pickMediaLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    private var scanLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Holds the requestCode of the last successful pick (1 image, 2 video, 3 audio), which is
     * passed on as the transmission type.
     */
    private var mediaType = 1
    /**
     * Cleared and refilled on each successful pick, so picking again replaces the earlier
     * selection instead of adding to it.
     */
    private val selectedMedia: ArrayList<MediaModel> = ArrayList()
    private lateinit var wifiManager: WifiManager

    @RequiresApi(Build.VERSION_CODES.M)
    override fun init() {// 设置标题和左侧按钮
        topBar.setTitle("数据选择")
        topBar.addLeftBackImageButton().setOnClickListener {
            this.finish()
        }
        // Only a picked result moves on. Type and items are saved before the scan starts because
        // the scan callback needs them.
        pickMediaLauncher = registerForActivityResult(PickerMediaContract()) { result ->
            val intent = Intent(this, ScanActivity::class.java)
            if (result.isPicked()) {
                this.mediaType = result.requestCode
                this.selectedMedia.clear()
                this.selectedMedia.addAll(result.resultData)
                this.scanLauncher?.launch(intent)
            }
        }
        // Moves on only with RESULT_OK, non-null data and a non-empty "ipAddress" extra; otherwise
        // the user stays on this screen.
        scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && null != result.data) {
                val ipAddress = result.data!!.getStringExtra("ipAddress")
                if (null != ipAddress && ipAddress.isNotEmpty()) {
                    TransmissionActivity.start(this, this.mediaType, this.selectedMedia, ipAddress)
                    // Finishing here means going back from the transmission screen skips this one.
                    this.finish()
                }
            }
        }
        // 添加点击事件监听器
        btnImage.setOnClickListener {
            // The requestCode marks which button started the picker, so image picks come back with
            // requestCode 1. Each pick allows at most 50 items.
            pickMediaLauncher?.launch(PickerMediaParameter().apply {
                picture()
                max(50)
                requestCode(1)
            })
        }

        // 添加点击事件监听器
        btnVideo.setOnClickListener {
            pickMediaLauncher?.launch(PickerMediaParameter().apply {
                video()
                max(50)
                requestCode(2)
            })
        }

        // 添加点击事件监听器
        btnAudio.setOnClickListener {
            pickMediaLauncher?.launch(PickerMediaParameter().apply {
                audio()
                max(50)
                requestCode(3)
            })
        }

        // 添加点击事件监听器
        btnOther.setOnClickListener {

        }
        // Has to be set before showWifiHotspotHint, which reads this lateinit field.
        wifiManager = getSystemService(WifiManager::class.java)
        showWifiHotspotHint()
    }


    /**
     * Reads the hotspot state through reflection. Any reflective failure counts as "off", so the
     * reminder dialog shows.
     */
    private fun showWifiHotspotHint() {
        // 检测当前设备是否已打开热点
        val isApOpen = try {
            val method: Method = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")
            method.isAccessible = true
            method.invoke(wifiManager) as Boolean
        } catch (e: ReflectiveOperationException) {
            false // the hidden method is missing or blocked here
        }
        // With the hotspot off (or its state unknown), the user is reminded that both devices must
        // share one network.
        if (isApOpen) {
            println("isApOpen")
        } else {
            println("isApClose")
            // The dialog's only action closes it; it changes nothing else.
            QMUIDialog.MessageDialogBuilder(this).apply {

                setMessage("请在同一网络下传输数据")
                addAction("确认") {dialog, _ ->
                    dialog.dismiss()
                }
                show()
            }
        }
    }
}
