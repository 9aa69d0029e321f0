/*
 * Lets the user draw over a background picture and save the result as an image, then opens
 * ThActivity with the saved file's path. The background comes from the "path" extra, from a picked
 * file or from a bundled default image, and each load replaces the DoodleView inside flCanvas. The
 * brush and the eraser keep separate sizes, and the seek bar edits whichever tool is selected. The
 * next button requests storage permission and then shows an ad. adCloseCallBack posts saveDrawing,
 * and the save runs through onSaved into saveDoodle, which writes the bitmap on a worker thread
 * and starts the next screen on the UI thread.
 */
package pritatra.privacy.toupin.activty

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.hjq.permissions.XXPermissions

import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.utils.permission.PermissionUtils

import kotlinx.android.synthetic.main.activity_draw.*

import org.jetbrains.anko.startActivity

import kotlin.concurrent.thread

import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.ColorAdapter

/**
 * 图标绘制界面
 */
class DrawActivity : AdActivity() {

    companion object {
        fun start(context: Context?, picture: String) {
            // initDoodle reads the picture from the "path" extra, and a null context launches
            // nothing.
            context?.startActivity<DrawActivity>("path" to picture)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_draw
    }

    private lateinit var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>
    private var doodleView: DoodleView? = null
    private var doodleController: DoodleOnTouchGestureListener? = null
    /**
     * Tool sizes map to seek bar progress as size = progress + 10, so progress 0 gives size 10 and
     * progress 20 gives size 30.
     */
    private var brushSize = 10f
    private var eraserSize = 10f
    private var penColor = Color.BLACK
    private var picturePath: String = ""

    override fun onResumeCheck() {
        super.onResumeCheck()
        // On resume, an ad is shown whenever either storage permission has already been granted.
        if (XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            || XXPermissions.isGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            showAd()
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting defers the save until the main thread handles its next queued message, after
        // the ad has closed.
        qtbTopTool.post {
            saveDrawing()
        }
    }

    override fun init() {
        initDoodle()
    }

    private fun initDoodle() {
        qtbTopTool.setTitle("图标绘制")
        qtbTopTool.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        qtbTopTool.addRightTextButton("下一步", R.id.topbar_next).setOnClickListener {
            requestStoragePermission()
        }
        // A missing extra becomes the empty string, which loadBackground treats as a request for
        // the bundled default image.
        picturePath = intent.getStringExtra("path") ?: ""
        // 图片
        loadBackground()
        // 画布控制
        setupControls()
    }

    private fun setupControls() {
        // 画笔
        qibBrush.isSelected = true
        qibBrush.setOnClickListener {
            // Returning early here keeps a tap on the already selected brush from resetting its
            // size or pen.
            if (qibBrush.isSelected) return@setOnClickListener
            qibBrush.isSelected = true
            qibEraser.isSelected = false
            // The seek bar switches to this tool's own size, so a brushSize of 25 shows as
            // progress 15.
            sbSize.progress = (brushSize - 10).toInt()
            doodleView?.setSize(brushSize)
            doodleView?.setPen(DoodlePen.BRUSH)
        }
        // 橡皮擦
        qibEraser.setOnClickListener {
            if (qibEraser.isSelected) return@setOnClickListener
            qibBrush.isSelected = false
            qibEraser.isSelected = true
            sbSize.progress = (eraserSize - 10).toInt()
            doodleView?.setSize(eraserSize)
            doodleView?.setPen(DoodlePen.ERASER)
        }
        // 颜色
        val colorAdapter = ColorAdapter()
        // The last adapter position opens a free color picker, and every other position is a
        // preset color.
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (position == colorAdapter.itemCount - 1) {
                // 调色板
                val picker = ColorPicker(activity)
                picker.setInitColor(penColor)
                picker.setOnColorPickListener { color ->
                    if (penColor == color) return@setOnColorPickListener
                    penColor = color
                    doodleView?.setColor(DoodleColor(color))
                    colorAdapter.updateCheckPosition(position)
                }
                picker.show()
            } else if (colorAdapter.updateCheckPosition(position)) {
                penColor = colorAdapter.getItem(position)
                doodleView?.setColor(DoodleColor(penColor))
            }
        }
        rvColors.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (rvColors.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvColors.adapter = colorAdapter
        // 加载图片
        pickerLauncher = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicked()) {
                picturePath = it.getFirstPath()
                loadBackground()
            }
        }
        qibAdd.setOnClickListener {
            PermissionUtils.requestPermission(activity, "添加本地图片", object : PermissionUtils.PermissionListener {
                override fun onGranted() {
                    pickerLauncher.launch(PickerMediaParameter())
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // 大小
        sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The new size is applied only when the drag ends, and it is stored for whichever tool
            // is selected at that moment.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (qibBrush.isSelected) {
                    brushSize = sbSize.progress + 10f
                    doodleView?.setSize(brushSize)
                } else {
                    eraserSize = sbSize.progress + 10f
                    doodleView?.setSize(eraserSize)
                }
            }

        })
    }

    private fun requestStoragePermission() {
        PermissionUtils.requestPermission(
            activity, "需要存储权限，用于图片，文件的获取和保存，实现功能", object : PermissionUtils.PermissionListener {
                override fun onGranted() {
                    showAd()
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun saveDrawing() {
        // The library reports the saved bitmap through the onSaved listener set in
        // createDoodleView, which hands it to saveDoodle.
        doodleView?.save()
    }

    private fun createDoodleView(bitmap: Bitmap?) {// 创建涂鸦
        // Every call builds a fresh canvas from the given bitmap, and the previous view is removed
        // from flCanvas before the new one is added.
        doodleView = null
        doodleView = DoodleView(mContext, bitmap, object : IDoodleListener {
            override fun onSaved(doodlePen: IDoodle?, doodleBitmap: Bitmap?, handler: Runnable?) {
                saveDoodle(doodleBitmap)
            }

            override fun onReady(doodlePen: IDoodle?) {
                // When the canvas is ready it always starts with the brush, the current penColor
                // and brushSize, and freehand drawing.
                doodleView?.let {
                    it.setEditMode(false) // 关闭编辑模式，开启后才能平移缩放
                    it.setPen(DoodlePen.BRUSH)// 画笔
                    it.setShape(DoodleShape.HAND_WRITE)// 画笔形状
                    it.setColor(DoodleColor(penColor))// 画笔颜色
                    it.setSize(brushSize)//画笔大小
                }
                // The gesture listener and touch detector are attached on the UI thread, with the
                // current doodleView as their target.
                runOnUiThread {
                    doodleController = DoodleOnTouchGestureListener(doodleView, null)
                    doodleView?.setDefaultTouchDetector(
                        DoodleTouchDetector(
                            mContext,
                            doodleController
                        )
                    )
                }
            }
        })

        flCanvas.removeAllViews()
        flCanvas.addView(doodleView)
    }

    private fun saveDoodle(bitmap: Bitmap?) {
        // A null or recycled bitmap is not saved, and the user is shown an error tip instead.
        if (bitmap != null && !bitmap.isRecycled) {
            showProgress("")
            thread {
                // Writing the file happens off the main thread, and the file name is the text
                // after the last slash, so "/a/b/c.png" gives "c.png".
                val path = MediaUtils.saveBitmap(mContext, bitmap, App.getContext().getImgPath())
                val pathList = ArrayList<MediaModel>()
                val media = MediaModel()
                media.setPath(path)
                media.setName(path.substring(path.lastIndexOf("/") + 1))
                pathList.add(media)
                runOnUiThread {
                    hideLoading()
                    showToast("绘图已保存")
                    // This replaces the activity's own intent property with a new one that carries
                    // the saved path as "item" for ThActivity.
                    intent = Intent()
                    intent.setClass(activity, ThActivity::class.java)
                    intent.putExtra("item", path)
                    startActivity(intent)
                }
            }
        } else {
            showErrorTip(qtbTopTool, "画图异常，建议重新进入当前页面")
        }
    }

    private fun loadBackground() {
        // An empty path decodes the bundled default image synchronously on the calling thread.
        if (picturePath.isEmpty()) {
            // 本地默认
            createDoodleView(BitmapFactory.decodeResource(resources, R.mipmap.ic_draw_default))
        } else {
            thread {
                // Glide calls this target back on the main thread, where both outcomes hide the
                // loading indicator and the success case rebuilds the canvas around the loaded
                // bitmap.
                Glide.with(this@DrawActivity).asBitmap().load(picturePath).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        hideLoading()
                        showNormalTip(qtbTopTool, "图片错误")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        hideLoading()
                        createDoodleView(resource)
                    }
                })
            }
        }
    }
}
