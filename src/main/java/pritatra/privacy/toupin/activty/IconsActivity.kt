/*
 * Shows two grids of icons and returns the one the user taps to the calling activity. The icon
 * lists are built on a background thread while a loading indicator is shown. Each list then gets
 * its own four-column grid, and the indicator is hidden once both adapters are set. A tap sends
 * the chosen IconModel back as the "icon" extra with RESULT_OK and closes the page.
 */
package pritatra.privacy.toupin.activty

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import kotlinx.android.synthetic.main.activity_icons.*

import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.IconsAdapter
import pritatra.privacy.toupin.entity.IconModel
import pritatra.privacy.toupin.util.IconDataUtils

/**
 * 图标选择页面
 */
class IconsActivity : AdActivity(), OnItemClickListener {

    override fun init() {
        // 标题
        qtbTopTool.addLeftBackImageButton().setOnClickListener { finish() }
        qtbTopTool.setTitle("选择应用")
        // 加载图标
        showLoading("正在加载图标...")
        Thread {
            // Building the lists happens off the main thread, and showing them is posted back to
            // the UI thread.
            val list = IconDataUtils.getIconLists()
            runOnUiThread {
                showIcons(list)
            }
        }.start()
        // 广告
        showBannerAd(flAd, flSplash)
    }

    private fun showIcons(list: ArrayList<ArrayList<IconModel>>) {
        setupIconLists(list)
        layoutLists.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    private fun setupIconLists(list: ArrayList<ArrayList<IconModel>>) {
        // The outer list must hold at least two inner lists: index 0 fills rvList0 and index 1
        // fills rvList1.
        val adapter1 = IconsAdapter(list[0])
        adapter1.setOnItemClickListener(this)
        rvList0.layoutManager = GridLayoutManager(this, 4)
        rvList0.adapter = adapter1

        val adapter2 = IconsAdapter(list[1])
        adapter2.setOnItemClickListener(this)
        rvList1.layoutManager = GridLayoutManager(this, 4)
        rvList1.adapter = adapter2

        hideLoading()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both adapters share this listener, so the item is taken from whichever adapter was
        // clicked and cast to IconModel.
        val choosedModel = adapter.data[position] as IconModel
        val intent = Intent()
        intent.putExtra("icon", choosedModel)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
