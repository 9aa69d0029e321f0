/*
 * Lets the user pick a start and end point on a video with a two-thumb range bar and writes that
 * span to a new file. init() loads the path and starts playback only if that succeeds. The first
 * prepare of the VideoView sizes the range bar to the video's length, and each range change stores
 * start and end in whole seconds. doSave() passes those two fields to the editor. msec carries the
 * playback position across pause and resume.
 */
package pritatra.privacy.toupin.activty

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaUtils
import org.jetbrains.anko.startActivity
import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.util.FileUtils

/**
Description:时长裁剪
 */
class CutActivity : BaseFunActivity() {

    /**
     * Whole seconds, truncated from the bar's millisecond values. Both stay 0 until onRangeChanged
     * first runs.
     */
    internal var start = 0
    internal var end = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_cut
    }

    override fun init() {
        initTopBar(findViewById<QMUITopBarLayout>(R.id.topBar), "时长裁剪")
        if (loadVideoPath()) {
            initView()
            loadAd(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
        }
    }

    private fun initView() {
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener { mediaPlayer ->
            if (!findViewById<VideoView>(R.id.video_view).isPlaying) {
                findViewById<VideoView>(R.id.video_view).seekTo(msec)
                findViewById<VideoView>(R.id.video_view).start()
            }
            // The prepared callback can fire more than once. The flag stops the listener and range
            // from being set again, which would reset the user's selection.
            if (isPrepared)
                return@setOnPreparedListener

            findViewById<RangeSeekBar>(R.id.sb_range_time).setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    findViewById<RangeSeekBar>(R.id.sb_range_time).leftSeekBar.setIndicatorText(MediaUtils.updateTime2(leftValue.toLong()))
                    findViewById<RangeSeekBar>(R.id.sb_range_time).rightSeekBar.setIndicatorText(MediaUtils.updateTime2(rightValue.toLong()))
                    // Example: thumbs at 2500 ms and 9800 ms give start 2 and end 9, so the saved
                    // clip runs 7 seconds.
                    start = (leftValue / 1000).toInt()
                    end = (rightValue / 1000).toInt()
                    findViewById<TextView>(R.id.tv_video_cutter_time).text = MediaUtils.formatTimeUnit2("裁剪时长：", rightValue.toLong(), leftValue.toLong())
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })
            // The range spans the duration in milliseconds, and 1000 is the minimum gap between
            // the thumbs.
            findViewById<RangeSeekBar>(R.id.sb_range_time).setRange(0f, mediaPlayer.duration.toFloat(), 1000f)
            findViewById<RangeSeekBar>(R.id.sb_range_time).setProgress(0f, mediaPlayer.duration.toFloat())
            isPrepared = true
        }
        playVideo(findViewById<VideoView>(R.id.video_view), videoPath)
    }

    override fun doSave() {
        showLoading("")
        val dir = App.getContext().videoPath
        val fileName = FileUtils.getRandomFileName()
        // The output keeps the source file's extension, dot included.
        val suffix = videoPath.substring(videoPath.lastIndexOf("."))
        val outFile = "$dir/video_$fileName$suffix"


        val video = EpVideo(videoPath)
        // clip takes a start and a length, hence end - start.
        video.clip(start, end - start)
        EpEditor.exec(video, EpEditor.OutputOption(outFile), onEditorListener(outFile))
    }

    override fun onResume() {
        super.onResume()
        if (!findViewById<VideoView>(R.id.video_view).isPlaying) {
            findViewById<VideoView>(R.id.video_view).seekTo(msec)
            findViewById<VideoView>(R.id.video_view).start()
        }
    }

    override fun onPause() {
        if (findViewById<VideoView>(R.id.video_view).isPlaying) {
            // Saved so that onResume and the prepared callback can seek back to this position.
            msec = findViewById<VideoView>(R.id.video_view).currentPosition
            findViewById<VideoView>(R.id.video_view).pause()
        }
        super.onPause()

    }

    private var isPrepared: Boolean = false
    private var msec = 0

    companion object {

        @JvmStatic
        fun show(context: Context?, path: String) {
            // A null context starts nothing.
            context?.startActivity<CutActivity>("videoPath" to path)
        }
    }

}
