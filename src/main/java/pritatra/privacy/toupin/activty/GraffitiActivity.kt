/*
 * Plays a chosen video under a drawing layer and, on save, burns the drawing into a new video
 * file. initView sizes the drawing layer to the video's aspect ratio once the player is prepared.
 * initGraffiti wires the colour list, eraser toggle and stroke-width bar to that layer. doSave
 * scales the drawing to the video's own resolution off the UI thread, writes it as a PNG and runs
 * an overlay command over the source. msec carries the playback position from onPause to onResume
 * and to any later prepare.
 */
package pritatra.privacy.toupin.activty

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.quexin.pickmedialib.ImageUtils

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_graffiti.*

import org.jetbrains.anko.internals.AnkoInternals

import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.adapter.GraffitiColorAdapter
import pritatra.privacy.toupin.util.FileUtils

class GraffitiActivity : BaseFunActivity() {

    /**
     * Source resolution, read once in the prepared listener; doSave scales the drawing bitmap to
     * these values so the overlay matches the video frame.
     */
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0

    override fun init() {
        initTopBar(topBar, "添加涂鸦")
        // Without a video path nothing else is set up, so no player, drawing listeners or ads are
        // attached.
        if (!loadVideoPath()) {
            return
        }
        initView()
        loadAd(bannerView, bannerView2)
    }

    /**
     * Playback position in milliseconds saved by onPause; onResume and the prepared listener seek
     * back to it.
     */
    private var msec:Int = 0

    private var isPrepared = false
    private fun initView() {
        // On every prepare, playback resumes from msec if the player is stopped, before the
        // one-time sizing below.
        video_view.setOnPreparedListener { mp ->
            if(!video_view.isPlaying){
                video_view.seekTo(msec)
                video_view.start()
            }
            if(isPrepared){
                //界面重新加载后该监听器会再次执行，防止VideoView重复加载分辨率
                return@setOnPreparedListener
            }
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            val layoutParams = graffiti_view.layoutParams
            // Fits the layer inside graffiti_view keeping the video's ratio, e.g. a 1920x1080
            // video (about 1.78) in a 1080x1200 view (0.9) is relatively wider, so the layer
            // becomes 1080 wide and 1080 / 1.78 = 607 high.
            val videoRatio = videoWidth.toFloat() /  videoHeight
            if (videoRatio > graffiti_view.width.toFloat() / graffiti_view.height) {
                layoutParams.width = graffiti_view.width
                layoutParams.height = (graffiti_view.width / videoRatio).toInt()
            } else {
                layoutParams.width = (videoRatio *  graffiti_view.height).toInt()
                layoutParams.height = graffiti_view.height
            }
            graffiti_view.layoutParams = layoutParams
            graffiti_view.setGraffitiSize(layoutParams.width, layoutParams.height)
            isPrepared = true
        }
        playVideo(video_view,videoPath)
        initGraffiti()
    }

    private fun initGraffiti() {
        val colorAdapter = GraffitiColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheckPosition(position)) {
                graffiti_view.setColor(colorAdapter.getItem(position))
            }
        }
        recycler_graffiti.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_graffiti.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_graffiti.adapter = colorAdapter
        ib_graffiti_rubber.setOnClickListener {
            ib_graffiti_rubber.isSelected = !ib_graffiti_rubber.isSelected
            graffiti_view.isEraser = ib_graffiti_rubber.isSelected
            // The bar shows width minus 5, the inverse of the +5 used below, so a stroke width of
            // 20 sets progress 15; switching modes loads the width of the newly active tool.
            seek_bar_graffiti.progress = if (ib_graffiti_rubber.isSelected) {
                ib_graffiti_rubber.setImageResource(R.mipmap.ic_graffiti_rubber_select)
                graffiti_view.eraserWidth.toInt() - 5
            } else {
                ib_graffiti_rubber.setImageResource(R.mipmap.ic_graffiti_rubber)
                graffiti_view.graffitiWidth.toInt() - 5
            }
        }
        seek_bar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label updates live while dragging, but the width is only applied in
                // onStopTrackingTouch.
                tv_graffiti_size.text = "粗细：" + (progress + 5)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (graffiti_view.isEraser)
                    graffiti_view.eraserWidth = (seekBar.progress + 5).toFloat()
                else
                    graffiti_view.graffitiWidth = (seekBar.progress + 5).toFloat()
            }
        })

    }

    override fun doSave() {
        // Saving is refused when nothing has been drawn.
        if (!graffiti_view.isPaint) {
            showNormalTip(topBar, "未添加涂鸦，无需保存")
            return
        }
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showLoading("")
        thread {
            // 将涂鸦图层缩放到视频原始分辨率后保存为图片
            val paintBit = graffiti_view.paintBit
            val matrix = Matrix()
            // Per-axis factors map the on-screen layer to the source frame, e.g. 1080x607 to
            // 1920x1080 gives about 1.78 on each axis.
            matrix.postScale(videoWidth * 1.0f / paintBit.width, videoHeight * 1.0f / paintBit.height)
            val bitmap = Bitmap.createBitmap(paintBit, 0, 0, paintBit.width, paintBit.height, matrix, true)
            val cmdImgPath = ImageUtils.saveBitmapPNG(this, bitmap, App.getContext().cacheTempPath)
            val outPath = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4"
            //-i pictures_path/movie.avi -i pictures_path/foreground.png
            val cmd = arrayOf("-i", videoPath, "-i", cmdImgPath, "-filter_complex", "overlay", outPath)
            // Bitmap work stays on the background thread; the editor command is started back on
            // the UI thread with the output path handed to onEditorListener.
            runOnUiThread {
                EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath), onEditorListener(outPath))
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // The position is saved only while playing, so pausing an already paused player keeps
            // the earlier value.
            msec= video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    override fun getContentViewId() = R.layout.activity_fun_graffiti

    companion object {

        @JvmStatic
        fun show(context: Context, path: String) {
            // Starts this screen with the path passed as the "videoPath" intent extra.
            AnkoInternals.internalStartActivity(context, GraffitiActivity::class.java, arrayOf("videoPath" to path))
        }
    }

}
