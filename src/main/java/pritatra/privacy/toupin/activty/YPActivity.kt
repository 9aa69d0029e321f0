/*
 * Lists the device's pictures, videos or audio, chosen by the "type" extra, and lets the user
 * copy, move, delete or inspect an item. Media loads only inside the permission callback. Tapping
 * an action button stores the item and the button, then shows a video ad. adCloseCallBack branches
 * on the stored button's id. Copy and move open SelectActivity and read the chosen folder from the
 * "movePath" result extra. The check icon keeps a single selected row in the adapter's pos.
 */
package pritatra.privacy.toupin.activty

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_ypactivity.*

import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.YpAdapter
import pritatra.privacy.toupin.util.FileUtils
import pritatra.privacy.toupin.util.MyPermissionsUtils
import pritatra.privacy.toupin.view.DetailsDialog

class YPActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_ypactivity
    }

    /**
     * The adapter starts empty and is filled by the load functions. mview and model carry the
     * tapped button and item from the click until the ad closes.
     */
    var madpter = YpAdapter(arrayListOf())
    var mview: View? = null
    /**
     * Assigned only in the action-button branch of the child click. adCloseCallBack reads it only
     * when mview matches one of those buttons.
     */
    lateinit var model: MediaModel
    override fun init() {
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
        topBar.setTitle(intent.getStringExtra("title"))
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        recycler_mine.layoutManager = LinearLayoutManager(activity)
        recycler_mine.adapter = madpter
        madpter.addChildClickViewIds(
            R.id.qtv1,
            R.id.qtv3,
            R.id.qtv4,
            R.id.qtv5,
            R.id.iv_item_home_file_check
        )
        madpter.setOnItemChildClickListener { adapter, view, position ->

            if (view.id == R.id.iv_item_home_file_check) {
                // Tapping the check icon of the selected row clears the selection (-1); any other
                // row becomes the only selected row.
                if (madpter.pos == position) {
                    madpter.pos = -1
                } else {
                    madpter.pos = position
                }
            } else {
                model = madpter.getItem(position)
                mview = view
                // The chosen action is deferred until adCloseCallBack runs.
                showVideoAd()
            }
        }


        MyPermissionsUtils.requestPermissionsTurn(
            activity, {
                // A missing extra defaults to 1 (pictures), and values outside 1–3 load nothing.
                val type = intent.getIntExtra("type", 1)
                madpter.setType(type)
                when (type) {
                    1 -> {
                        //Image
                        loadpic()
                    }
                    2 -> {
                        //视频
                        loadsp()
                    }
                    3 -> {
                        //音频
                        loadyp()
                    }
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
    }

    private fun loadyp() {
        showLoading("加载中")
        // setNewInstance replaces the whole list, and the loading dialog closes only when the
        // results arrive.
        MediaUtils.loadAudios(this) {
            madpter.setNewInstance(it)
            hideLoading()
        }
    }

    private fun loadsp() {
        showLoading("加载中")
        MediaUtils.loadVideos(this) {
            madpter.setNewInstance(it)
            hideLoading()
        }
    }

    private fun loadpic() {
        showLoading("加载中")
        MediaUtils.loadPictures(this) {
            madpter.setNewInstance(it)
            hideLoading()
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posted to the top bar, so the action runs on the UI thread after the ad has closed.
        topBar.post {
            // Any row selection is cleared before an action runs.
            madpter.pos = -1
            val intent = Intent(this, SelectActivity::class.java)
            when (mview?.id) {
                R.id.qtv1 -> {
                    // Registers under the key "copy" and launches at once. model is read when the
                    // result arrives, not when the button was tapped.
                    activityResultRegistry.register("copy", ActivityResultContracts.StartActivityForResult()) {
                        if (it.resultCode == Activity.RESULT_OK) {
                            if (it.data != null) {
                                val path = it.data!!.getStringExtra("movePath")
                                // A null or empty folder path stops the copy with an error toast.
                                if (TextUtils.isEmpty(path)) {
                                    Toast.makeText(activity, "选择目录有误！", Toast.LENGTH_LONG).show()
                                    return@register
                                }
                                // A regular file goes through copyFile and anything else through
                                // copyFolder. The target is the chosen folder plus the item's
                                // name.
                                val copied = if (File(model.path).isFile) {
                                    FileUtils.copyFile(
                                        File(model.path).absolutePath,
                                        "${path}/${model.name}"
                                    )
                                } else {
                                    FileUtils.copyFolder(
                                        File(model.path).absolutePath,
                                        "${path}/${model.name}"
                                    )
                                }
                                if (copied) {
                                    Toast.makeText(activity, "copy成功！", Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(activity, "copy失败！", Toast.LENGTH_LONG).show()
                                }
                            }
                        } else {
                            Toast.makeText(activity, "您取消了操作！", Toast.LENGTH_LONG).show()
                        }
                    }.launch(intent)
                }
                R.id.qtv3 -> {
                    activityResultRegistry.register("move", ActivityResultContracts.StartActivityForResult()) {
                        if (it.resultCode == Activity.RESULT_OK) {
                            if (it.data != null) {
                                val path = it.data!!.getStringExtra("movePath")
                                if (TextUtils.isEmpty(path)) {
                                    Toast.makeText(activity, "选择目录有误！", Toast.LENGTH_LONG).show()
                                    return@register
                                }
                                // The row is removed from the list only when moveFile reports
                                // success.
                                val moved = FileUtils.moveFile(File(model.path), "${path}/${model.name}")
                                if (moved) {
                                    madpter.remove(model)
                                    Toast.makeText(activity, "移动成功！", Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(activity, "移动失败！", Toast.LENGTH_LONG).show()
                                }
                            }
                        } else {
                            Toast.makeText(activity, "您取消了操作！", Toast.LENGTH_LONG).show()
                        }
                    }.launch(intent)
                }
                R.id.qtv4 -> {
                    // Only the confirm action runs the deletion; cancel just closes the dialog.
                    deleteFileOrDirDialog { dialog, index ->
                        dialog.dismiss()
                        // Files and directories use different delete calls, and the row is removed
                        // only on success.
                        val deleted = if (File(model.path).isFile) {
                            FileUtils.deleteFile(File(model.path).absolutePath)
                        } else {
                            FileUtils.deleteDirectory(File(model.path).absolutePath)
                        }
                        if (deleted) {
                            Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show()
                            madpter.remove(model)
                        } else {
                            Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show()
                        }
                    }
                }
                R.id.qtv5 -> {
                    DetailsDialog(activity).apply {
                        setModel(model)

                    }.show()
                }
            }
            // Clearing mview means a later ad close with no new tap matches no branch and does
            // nothing.
            mview = null
        }
    }

    /**
     * The supplied listener is attached to "确定", and "取消" only dismisses the dialog.
     */
    private fun deleteFileOrDirDialog(listener: QMUIDialogAction.ActionListener) {
        QMUIDialog
            .MessageDialogBuilder(activity)
            .setMessage("确定删除选中文件或文件夹（包含文件夹里的内容）吗？")
            .addAction("取消") { dialog, index ->
                dialog.dismiss()
            }
            .addAction("确定", listener)
            .show()
    }
}
