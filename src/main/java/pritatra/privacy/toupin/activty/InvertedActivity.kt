/*
 * Plays a chosen video and, on save, writes a copy whose video, audio or both are reversed
 * according to the two checkboxes. init starts playback only when a path loads. doSave picks one
 * of three editor commands, and onPause and onResume keep the playback position in msec.
 */
package pritatra.privacy.toupin.activty

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_fun_inverted.*

import org.jetbrains.anko.internals.AnkoInternals

import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.util.FileUtils

/**
 * @des 视频倒放
 * @packgename pritatra.privacy.toupin.activty
 */
class InvertedActivity : BaseFunActivity() {

    override fun init() {
        initTopBar(topBar, "视频倒放")
        if (loadVideoPath()) {
            playVideo(video_view,videoPath)
            loadAd(bannerView, bannerView2)
        }
    }

    override fun doSave() {
        // With neither box checked there is nothing to reverse, so saving stops here.
        if (!cb_inverted_audio.isChecked && !cb_inverted_video.isChecked) {
            Toast.makeText(this,"至少有一个视频或音频倒放！", Toast.LENGTH_SHORT).show()
            return
        }
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showLoading("")
        // The output keeps the source extension: for ".../clip.mp4" the suffix taken is ".mp4".
        val outPath = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + videoPath.substring(videoPath.lastIndexOf("."))
        // Default command, used when both boxes are checked: reverses frames and audio with a fast
        // encoder preset.
        var cmd = arrayOf("-i", videoPath, "-vf", "reverse", "-af", "areverse", "-preset", "superfast", outPath)
        if (cb_inverted_video.isChecked && !cb_inverted_audio.isChecked) {
            cmd = arrayOf("-i", videoPath, "-vf", "reverse", outPath)
        } else if (!cb_inverted_video.isChecked && cb_inverted_audio.isChecked) {
            // Audio only: maps all input streams and copies the video stream untouched while
            // reversing the audio.
            cmd = arrayOf("-i", videoPath, "-map", "0", "-c:v", "copy", "-af", "areverse", outPath)
        }
        EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath), onEditorListener(outPath))
    }

    /**
     * Playback position saved in onPause and restored in onResume.
     */
    private var msec :Int = 0

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }

        super.onPause()
    }

    override fun getContentViewId() = R.layout.activity_fun_inverted

    companion object {

        @JvmStatic
        fun show(context: Context, path: String) {
            AnkoInternals.internalStartActivity(context, InvertedActivity::class.java, arrayOf("videoPath" to path))
        }
    }
}
