/*
 * A folder picker that lists only subfolders, starting at ThisUtils.absolutePath, and returns the
 * chosen folder's path to the caller as a result. It first asks for MANAGE_EXTERNAL_STORAGE. Once
 * granted, getPermissionCallback builds the adapter from files(). Tapping a row records its
 * position in mPositions and descends into that folder. Tapping the path label, or the empty
 * view's button, calls onBack, which climbs one level and pops the saved position. mCurrentFile,
 * adapter and mPositions are shared by all these paths. getPermissionCallback must run before
 * isEmpty or onBack, since both read the lateinit adapter and mCurrentFile.
 */
package pritatra.privacy.toupin.activty

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.HomeFileAdapter
import pritatra.privacy.toupin.entity.HomeFileModel
import pritatra.privacy.toupin.util.ThisUtils

class SelectActivity : AdActivity() {
    private lateinit var adapter: HomeFileAdapter // 列表适配器对象
    /**
     * While true, onBack returns true at once without navigating.
     */
    private var isChecked = false // 标记点击是否为选中文件夹
    private val simpleDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) // 日期格式化器
    private lateinit var mCurrentFile: File // 当前文件夹
    private val mPositions: LinkedList<Int> = LinkedList() // 点击的历史坐标
    private var mExecutor: ExecutorService? = null
    /**
     * Any value other than 2 or 3 falls through to name ordering in sort().
     */
    private var sort = 1 // 排序方式 1->名称，2->格式，3->时间
    private var adCheckModels: List<HomeFileModel> = ArrayList()

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("选择地址")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_home_folder).text = ThisUtils.absolutePath

        // 创建异步任务栈
        mExecutor = Executors.newSingleThreadExecutor()

        XXPermissions.with(activity).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // all is false when only some of the requested permissions were granted; that
                    // case is handled like a denial.
                    if (all) {
                        getPermissionCallback()
                    } else {
                        notPermission()
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    notPermission()
                }
            })
        findViewById<QMUIAlphaTextView>(R.id.qib_sys).setOnClickListener {
            // adapter is assigned only after storage permission is granted; until then nothing is
            // picked. Only the first checked model's folderPath is returned.
            if (!::adapter.isInitialized || adapter.checkModels == null || adapter.checkModels.isEmpty()) {
                Toast.makeText(this, "请先选择", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val intent = Intent()
            // The result carries one path under "movePath", even if the adapter holds several
            // checked models.
            intent.putExtra("movePath", adapter.checkModels[0].folderPath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        //显示2个banner广告
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView),findViewById<FrameLayout>(R.id.bannerView2))

    }

    // 权限申请成功
    private fun getPermissionCallback() {
        // 设置当前文件夹
        mCurrentFile = File(ThisUtils.absolutePath)
        adapter = HomeFileAdapter(files())
        // adapter.setsinge(true) is called on every rebuild of the list.
        adapter.setsinge(true)
        adapter.setListener(object : HomeFileAdapter.Listener {
            override fun onItemClick(model: HomeFileModel, position: Int) {
                // 开始记录点击位置坐标
                mPositions.addLast(position)
                findViewById<TextView>(R.id.tv_home_folder).text =
                    "返回上一级\n" + model.folderPath

                // Must be set before files(), because files() lists whatever mCurrentFile points
                // to.
                mCurrentFile = model.file
                adapter.setList(files())
                // 滑动到顶部
                if (adapter.itemCount > 0) findViewById<RecyclerView>(R.id.recycler_home).scrollToPosition(
                    0
                )

                isEmpty()
            }

            override fun onItemLongClick(model: HomeFileModel, position: Int) {
            }
        })
        findViewById<RecyclerView>(R.id.recycler_home).setLayoutManager(LinearLayoutManager(activity))
        findViewById<RecyclerView>(R.id.recycler_home).setAdapter(adapter)
        isEmpty()
        initClickListener()
    }

    private fun notPermission() {
        // The button opens the system permission page; nothing is loaded until
        // turnSystemPermissionBack sees the grant.
        findViewById<QMUIEmptyView>(R.id.empty_view).show(
            false,
            "未授予相关权限",
            null,
            "去授权"
        ) {
            XXPermissions.startPermissionActivity(
                this@SelectActivity,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }
    }

    /**
     * If the permission is now held, this shows a loading state and rebuilds the list from the
     * root with a fresh adapter.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载", null, null, null)
            getPermissionCallback()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_select

    /**
     * Returns an empty list when mCurrentFile is missing, is not a directory, or cannot be listed.
     * Otherwise it returns the visible subfolders, sorted.
     */
    private fun files(): List<HomeFileModel> {
        // 创建一个文件列表
        val models: MutableList<HomeFileModel> = ArrayList()
        // 如果当前文件夹不存在，则无法进行文件的查找
        if (!mCurrentFile.exists()) {
            return models
        }
        // 如果这个路径不是一个文件夹，则不遍历它所包含的内容
        if (!mCurrentFile.isDirectory) {
            return models
        }
        // 获取文件夹下面所有文件和文件夹路径
        val paths: Array<String> = mCurrentFile.list() ?: return models
        for (path in paths) {
            // 跳过隐藏文件和 Android 目录
            if (path.startsWith(".") || path == "Android") {
                continue
            }
            val itemFile = File("${mCurrentFile.absolutePath}/$path")
            if (!itemFile.exists()) {
                continue
            }
            val model = getItemModel(path, itemFile)
            // Plain files are dropped here, so only folders reach the list even though a model was
            // built for them.
            if (itemFile.isFile) {
                continue
            }
            models.add(model)
        }
        return sort(models)
    }

    private fun getItemModel(fileName: String, itemFile: File): HomeFileModel {
        val model = HomeFileModel()
        model.fileName = fileName
        model.file = itemFile
        model.folderPath = model.file.absolutePath
        // The yyyy-MM-dd form makes string order equal date order, which sort mode 3 relies on.
        model.time = simpleDateFormat.format(model.file.lastModified())
        if (!model.file.isFile) {
            val children = model.file.list()
            if (children != null) {
                // For example, a folder with 3 entries shows "3项"; a folder that cannot be listed
                // shows "0项".
                model.count = children.size.toString() + "项"
            } else {
                model.count = "0项"
            }
            // Every folder gets flag 0, so sort mode 2 treats all rows as equal and leaves list()
            // order in place.
            model.flag = 0
            model.icon = R.mipmap.ic_wjj
        }
        return model
    }

    private fun sort(models: List<HomeFileModel>): List<HomeFileModel> {
        // Sorts the passed list in place and returns the same instance. The comparator reduces
        // each comparison to -1, 0 or 1.
        Collections.sort(models) { m1, m2 ->
            var value = 0
            when (sort) {
                2 -> value = m1.flag.compareTo(m2.flag)
                // Dates have day precision only, so folders changed on the same day compare equal.
                3 -> value = m1.time.compareTo(m2.time)
                else -> value =
                    m1.fileName.lowercase(Locale.getDefault())
                        .compareTo(m2.fileName.lowercase(Locale.getDefault()))
            }
            if (value > 0) {
                return@sort 1
            } else if (value < 0) {
                return@sort -1
            }
            0
        }
        return models
    }

    /**
     * An empty folder at the root gets a plain message. Deeper empty folders also get a button
     * that goes up one level.
     */
    private fun isEmpty() {
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        } else {
            if (mCurrentFile.absolutePath == ThisUtils.absolutePath) {
                findViewById<QMUIEmptyView>(R.id.empty_view).show("空文件夹", null)
            } else {
                findViewById<QMUIEmptyView>(R.id.empty_view).show(false, "空文件夹", null, "返回上级目录"
                ) { onBack() }
            }
        }
    }

    private fun initClickListener() {
        findViewById<TextView>(R.id.tv_home_folder).setOnClickListener {
            onBack()
        }
    }

    /**
     * Returns true when it moved up a level and false at the root. For example, with a root of
     * "/a", the path "/a/b/c" becomes "/a/b" and the label shows "返回上一级\n/a/b". Going from "/a/b"
     * yields "/a", and the label shows the bare root path.
     */
    fun onBack(): Boolean {
        if (isChecked) {
            return true
        }
        val path = mCurrentFile.absolutePath
        if (path != ThisUtils.absolutePath) {
            // This assumes "/" separators and no trailing slash, which is what File.absolutePath
            // produces here.
            val toPath = path.substring(0, path.lastIndexOf("/"))
            if (toPath == ThisUtils.absolutePath) {
                findViewById<TextView>(R.id.tv_home_folder).text =
                    ThisUtils.absolutePath
            } else {
                findViewById<TextView>(R.id.tv_home_folder).text = "返回上一级\n$toPath"
            }
            mCurrentFile = File(toPath)
            adapter.setList(files())
            isEmpty()

            // 这里需要注意的是：只有当历史列表里面有数据才去滚动
            if (mPositions.size > 0) {
                findViewById<RecyclerView>(R.id.recycler_home)
                    .scrollToPosition(mPositions.last) // 滑动到上一个点击的位置
                mPositions.removeLast() // 从历史中移除上一次记录的位置
            }
            return true
        }
        return false
    }
}
