/*
 * Plays a chosen video, lets the user pick a time span on a range slider, and turns that span into
 * a GIF with an EpEditor command. The video path is loaded first, and the view and ads are set up
 * only when that succeeds. The first prepared callback shows the duration, starts playback and
 * wires up the slider. The slider writes the whole-second fields start and end, which doSave later
 * reads to build the command. A main-thread Handler updates the current-time label while the video
 * plays.
 */
package pritatra.privacy.toupin.activty

import VideoHandle.EpEditor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.quexin.pickmedialib.MediaUtils

import kotlinx.android.synthetic.main.activity_fun_to_gif.*

import org.jetbrains.anko.startActivity

import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.util.FileUtils

class ToGifActivity : BaseFunActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_fun_to_gif
    }

    /**
     * Selected span in whole seconds, cut down from the slider's milliseconds; both stay 0 until
     * onRangeChanged first runs.
     */
    private var start = 0
    private var end = 0

    override fun init() {
        initTopBar(topBar, "视频转GIF")
        // When loadVideoPath returns false, the player, slider and ads are never set up.
        if (loadVideoPath()) {
            initView()
            loadAd(bannerView, bannerView2)
        }
    }

    private fun initView() {
        // Switches the icon, the playback and the schedule together, so they never disagree about
        // whether the video is playing.
        qib_video_control.setOnClickListener {
            if (video_view.isPlaying) {
                qib_video_control.setImageResource(R.mipmap.ic_play)
                video_view.pause()
                stopSchedule(false)
            } else {
                qib_video_control.setImageResource(R.mipmap.ic_pause)
                video_view.start()
                startSchedule()
            }
        }
        // Later prepared callbacks are ignored, so the slider range, its listener and the
        // auto-start happen only once.
        var isPrepared = false
        video_view.setOnPreparedListener {
            if (isPrepared) return@setOnPreparedListener
            tv_time2.text = MediaUtils.updateTime2(it.duration.toLong())
            video_view.start()
            startSchedule()
            sb_range_time.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    sb_range_time.leftSeekBar.setIndicatorText(
                        MediaUtils.updateTime2(
                            leftValue.toLong()
                        )
                    )
                    sb_range_time.rightSeekBar.setIndicatorText(
                        MediaUtils.updateTime2(
                            rightValue.toLong()
                        )
                    )
                    // Division truncates: leftValue 2500 ms gives 2 and rightValue 7900 ms gives
                    // 7, so the GIF covers 5 seconds.
                    start = (leftValue / 1000).toInt()
                    end = (rightValue / 1000).toInt()
                    tv_video_cutter_time.text = MediaUtils.formatTimeUnit2(
                        "裁剪时长：",
                        rightValue.toLong(),
                        leftValue.toLong()
                    )
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            })
            // Slider runs from 0 to the duration in milliseconds in 1000 ms steps, and both thumbs
            // start at the full span.
            sb_range_time.setRange(0f, it.duration.toFloat(), 1000f)
            sb_range_time.setProgress(0f, it.duration.toFloat())
            isPrepared = true
        }
        playVideo(video_view, videoPath)
    }

    @SuppressLint("HandlerLeak")
    override fun videoPlayRefresh(): Handler {
        // Bound to the main looper so the label update runs on the UI thread; messages that arrive
        // while paused change nothing.
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (video_view.isPlaying) {
                    tv_time1.text = MediaUtils.updateTime2(video_view.currentPosition.toLong())
                }
            }
        }
    }

    override fun doSave() {
        // Pauses through the button's own click handler, so the icon and the schedule also stop.
        if (video_view.isPlaying) {
            qib_video_control.performClick()
        }
        showLoading("")
        // A random name avoids overwriting earlier GIFs in the image directory.
        val dstPath = App.getContext().imgPath + "/" + FileUtils.getRandomFileName() + ".gif"
        // -ss before -i seeks the input, and -t is the span length (start 2, end 7 gives -t 5).
        // The output is 10 frames per second, 320 px wide, with the height scaled to keep the
        // aspect ratio.
        EpEditor.execCmd(
            arrayOf("-ss", "$start", "-i", videoPath, "-t",
                    "${end - start}", "-f", "gif", "-b", "2000k", "-r", "10", "-vf", "scale=320:-1", dstPath), 0, onEditorListener(dstPath)
        )
    }

    /**
     * Uses the button path so the icon and the schedule match the paused state when the activity
     * returns.
     */
    override fun onPause() {
        if (video_view.isPlaying) {
            qib_video_control.performClick()
        }
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, path: String) {
            // A null context quietly does nothing.
            if (context == null) {
                return
            }
            context.startActivity<ToGifActivity>("videoPath" to path)
        }
    }

}
