/*
 * Lists the screen recordings stored under the app's video path once storage permission is
 * granted. It also handles per-item play, rename, share and delete actions. getPermission either
 * calls loadVideos, which fills the adapter and the listadta list that click handlers index into,
 * or calls noPermission, which offers a jump to the app's settings page. turnSystemPermission
 * makes onResume recheck access only after that jump. A share click first shows a video ad and
 * stores the path, and adCloseCallBack shares it once the ad closes. Deleting or renaming a file
 * reloads the whole list.
 */
package pritatra.privacy.toupin.activty

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_mulp.*

import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.WdAdapter
import pritatra.privacy.toupin.util.FileUtils

class MulpActivity : AdActivity() {

    private lateinit var adapter: WdAdapter
    /**
     * Assigned only inside the loadVideos callback, to the same list handed to the adapter, so a
     * click position is also a valid index here.
     */
    private lateinit var listadta: ArrayList<MediaModel>
    /**
     * Set only when the user is sent to system settings, so onResume rechecks permission only on
     * return from there.
     */
    private var turnSystemPermission: Boolean = false
    /**
     * Holds the path between a share click and adCloseCallBack, which is the only place it is
     * read.
     */
    private var sharePath: String? =null

    override fun init() {
        topbar.setTitle("我的录屏")
        topbar.addLeftBackImageButton()
            .setOnClickListener { finish() }
        initxc()
        getPermission()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }


    private fun initxc() {
        adapter = WdAdapter(ArrayList())
        rv_xc.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_xc.adapter = adapter;
        (rv_xc.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Each call reloads the list and also registers the child click ids and the listener again,
     * replacing the previous listener.
     */
    private fun loadVideos() {
        MediaUtils.loadVideos(this, App.getContext().videoPath) { arrayList ->
            listadta = arrayList
            adapter.setNewInstance(arrayList)
            if (adapter.itemCount > 0) {
                empty_view.hide()
            } else {
                // An empty result shows the no-recordings message in place of the list.
                empty_view.show(false, "暂无录屏", null, null, null)
            }
        }
        // Only views registered here produce child clicks, so each id handled below must also
        // appear in this list.
        adapter.addChildClickViewIds(R.id.iv_play, R.id.iv_edit, R.id.iv_del, R.id.iv_share, R.id.iv_cut)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_edit -> { //修改文件名
                    showinput(listadta[position].path)
                }
                R.id.iv_play -> { //播放
                    SimplePlayer.playVideo(
                        mContext, listadta[position].name,listadta[position].path
                    )
                }
                R.id.iv_share -> { //分享
                    sharePath = listadta[position].path
                    // Sharing is deferred until the ad closes, so the path is stored first.
                    showVideoAd()
                }
                R.id.iv_del -> { //删除
                    QMUIDialog.MessageDialogBuilder(this)
                        .setMessage("确认删除本视频？")
                        .addAction("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .addAction("确定") { dialog, _ ->
                            dialog.dismiss()
                            // The position captured at click time is used after confirmation to
                            // delete that file, and the list is then reloaded.
                            delfile(listadta[position].path)
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Runs after the shared ad base closes an ad and sends the path stored by the last share
     * click.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        FileUtils.shareFile(this,sharePath)
    }

    private fun delfile(path: String) {
        FileUtils.deleteFile(path)
        loadVideos()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mulp
    }

    private fun getPermission() {
        XXPermissions.with(this)
            .permission(
                Permission.Group.STORAGE
            )
            .request(object : OnPermissionCallback {

                // all is true only when every permission in the storage group was granted, so a
                // partial grant is handled like a denial.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        loadVideos()
                    } else {
                        noPermission()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    noPermission()
                }
            })
    }

    private fun noPermission() {
        empty_view.show(false,
            "未授予权限，无法访问媒体库！",
            null,
            "打开权限"
        ) { _ ->
            val intent = Intent()
            // NEW_TASK is added so the settings screen opens as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
            turnSystemPermission = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (turnSystemPermission) {
            turnSystemPermission = false
            // Only READ_EXTERNAL_STORAGE is checked here, although the whole storage group was
            // requested.
            if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)) {
                // Switches the empty view to its loading state before the reload replaces it.
                empty_view.show(true)
                loadVideos()
            }
        }
    }

    private fun showinput(path: String) {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle("修改名称")
            .setPlaceholder("在此输入名称")
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(
                "取消"
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(
                "确定"
            ) { dialog, _ ->
                val text = builder.editText.text
                if (text != null && text.isNotEmpty()) {
                    // For a path such as /x/Clip.MP4 the text after the last dot is taken, giving
                    // mp4, so the user types only the base name.
                    val suffix =
                        path.substring(path.lastIndexOf(".") + 1, path.length).lowercase()
                    // An empty returned path means no renamed file is reported, and the list is
                    // then left unchanged.
                    val savePath = FileUtils.chageFileName(path, "$text.$suffix")
                    dialog.dismiss()
                    if (!TextUtils.isEmpty(savePath)) {
                        MediaUtils.refreshSystemMedia(this, savePath)
                        // The media scan is requested first, and the list is reloaded one second
                        // later on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(
                           {
                                loadVideos()
                            }
                            , 1000
                        )
                    }
                } else {
                    // The dialog stays open on empty input, so the user can type again.
                    Toast.makeText(applicationContext, "输入内容不能为空", Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }


}
