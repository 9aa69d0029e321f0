/*
 * Casts one local image, video or audio file to a DLNA renderer and offers play, pause, stop and
 * volume buttons for it. show starts the screen with a path and a media type as intent extras.
 * init reads them, sets the title and preview, and builds a DLNAPlayer whose connect listener
 * begins casting once a device connects. The first press of play connects to the device held by
 * the App context. After startPlay sets mIsStart, the play, pause, exit and volume buttons send
 * commands to the player; before that they do nothing.
 */
package pritatra.privacy.toupin.activty

import android.content.Context
import android.util.Base64
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.toupin.lib.screening.DLNAPlayer
import com.toupin.lib.screening.bean.DeviceInfo
import com.toupin.lib.screening.bean.MediaInfo
import com.toupin.lib.screening.listener.DLNAControlCallback
import com.toupin.lib.screening.listener.DLNADeviceConnectListener

import org.fourthline.cling.model.action.ActionInvocation
import org.jetbrains.anko.internals.AnkoInternals

import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity

class ProjectionScreenActivity : AdActivity(), View.OnClickListener {

    companion object {
        private const val paramsPath: String = "PATH"
        private const val paramsType: String = "TYPE"

        /**
         * With a null context no activity starts; the path and type travel as the PATH and TYPE
         * extras read back in init.
         */
        fun show(context: Context?, path: String, type: Int) {
            context?.apply{
                AnkoInternals.internalStartActivity(
                    this,
                    ProjectionScreenActivity::class.java,
                    arrayOf(
                        paramsPath to path,
                        paramsType to type
                    )
                )
            }
        }
    }

    private var mDLNAPlayer: DLNAPlayer? = null
    private lateinit var mMediaPath: String
    private var mType: Int = 0
    /**
     * Set only by startPlay and never cleared here, so once casting has begun every control button
     * talks to the player.
     */
    private var mIsStart: Boolean = false
    /**
     * Starting volume, sent right after start for video and audio; plusOrReduce keeps it within 0
     * to 100.
     */
    private var mVolume: Long = 30

    override fun getContentViewId(): Int {
        return R.layout.activity_projection_screen
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // A missing path extra becomes an empty string, so the screen closes before any player is
        // created.
        mMediaPath = intent.getStringExtra(paramsPath) ?: ""
        if(mMediaPath.isEmpty()){
            finish()
            return
        }

        // A missing type gives 0, which matches no branch below and makes startPlay refuse to
        // cast.
        mType = intent.getIntExtra(paramsType, 0)
        // 1 = image, 2 = video, 3 = audio
        when(mType){
            1 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("图片投屏")
                Glide.with(activity).load(mMediaPath).into(findViewById<ImageView>(R.id.iv_image))
                // Images get no pause or volume controls, matching startPlay, which sends no
                // volume for type 1.
                findViewById<QMUIAlphaImageButton>(R.id.qib_pause).visibility = View.GONE
                findViewById<QMUIAlphaImageButton>(R.id.qib_plus).visibility = View.GONE
                findViewById<QMUIAlphaImageButton>(R.id.qib_reduce).visibility = View.GONE
            }
            2 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("视频投屏")
                Glide.with(activity).load(mMediaPath).into(findViewById<ImageView>(R.id.iv_image))
            }
            3 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("音频投屏")

            }
        }

        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))

        mDLNAPlayer = DLNAPlayer(this)
        // Only CONNECT_SUCCESS starts casting; any other connect result is ignored without a
        // message.
        mDLNAPlayer?.setConnectListener(object : DLNADeviceConnectListener{
            override fun onConnect(deviceInfo: DeviceInfo?, errorCode: Int) {
                if(errorCode == DLNAPlayer.CONNECT_SUCCESS){
                    showToast("连接设备成功！")
                    startPlay()
                }
            }

            override fun onDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int) {
                showToast("连接设备失败！")
            }

        })

        findViewById<QMUIAlphaImageButton>(R.id.qib_play).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_pause).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_exit).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_plus).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_reduce).setOnClickListener(this)
        //APP第二页底部广告
        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun startPlay(){
        if(mMediaPath.isEmpty() || mType == 0) return
        mIsStart = true
        val mediaInfo = MediaInfo().apply{
            // The id is the path's bytes in Base64 without line breaks, so the same path always
            // yields the same id; for example, the path "a" gives "YQ==".
            mediaId = Base64.encodeToString(mMediaPath.toByteArray(), Base64.NO_WRAP)
            uri = mMediaPath
            mediaType = mType
        }
        mDLNAPlayer?.apply {
            setDataSource(mediaInfo)
            start(getDLNAControlCallback())

            if(1 != mType){
                setVolume(mVolume, getDLNAControlCallback())
            }
        }
    }

    override fun onClick(v: View?) {
        // Each branch looks its button up again and compares it with the clicked view; a view that
        // matches none does nothing.
        when(v){
            findViewById<QMUIAlphaImageButton>(R.id.qib_play) -> {
                play()
            }
            findViewById<QMUIAlphaImageButton>(R.id.qib_pause) -> {
                pause()
            }
            findViewById<QMUIAlphaImageButton>(R.id.qib_exit) -> {
                exit()
            }
            findViewById<QMUIAlphaImageButton>(R.id.qib_plus) -> {
                plusOrReduce(true)
            }
            findViewById<QMUIAlphaImageButton>(R.id.qib_reduce) -> {
                plusOrReduce(false)
            }
        }
    }

    private fun play(){
        if(mIsStart){
            mDLNAPlayer?.play(getDLNAControlCallback())
        }else{
            // If the App context holds no device info, pressing play does nothing at all.
            App.getContext().deviceInfo?.apply {
                mDLNAPlayer?.connect(this)
            }
        }
    }

    private fun pause(){
        if(!mIsStart) return
        mDLNAPlayer?.pause(getDLNAControlCallback())
    }

    private fun exit(){
        if(!mIsStart) return
        mDLNAPlayer?.stop(getDLNAControlCallback())
    }

    private fun plusOrReduce(isPlus:Boolean){
        if(!mIsStart) return
        if(isPlus){
            // At 99 the volume rises to 100, and at 100 it stays; lowering stops at 0. The value
            // is sent to the player even when it has not changed.
            if(mVolume <= 99){
                mVolume++
            }
        }else{
            if(mVolume > 0){
                mVolume--
            }
        }
        mDLNAPlayer?.setVolume(mVolume, getDLNAControlCallback())
    }

    /**
     * A new callback is built for every command, and its empty bodies mean success, failure and
     * received data are all ignored.
     */
    private fun getDLNAControlCallback(): DLNAControlCallback {
        return object : DLNAControlCallback {

            override fun onReceived(invocation: ActionInvocation<*>?, vararg extra: Any?) {
            }

            override fun onFailure(invocation: ActionInvocation<*>?, errorCode: Int, errorMsg: String?) {
            }

            override fun onSuccess(invocation: ActionInvocation<*>?) {
            }
        }
    }

    override fun onDestroy() {
        // The player is released before the activity's own teardown runs.
        mDLNAPlayer?.destroy()
        super.onDestroy()
    }


}
