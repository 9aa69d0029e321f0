/*
 * Shows a brand list for one device category, chosen by the integer "type" extra, and opens a
 * remote-control screen when a brand is tapped. choose() launches it with that extra. init() reads
 * the extra, wires the click listener and the list, then fills the adapter through one of four
 * init functions, each of which also sets the toolbar title. The same type decides both what the
 * list holds and where a tap leads, so types 2 and 3 show a list whose taps do nothing.
 */
package pritatra.privacy.toupin.activty

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.ChooseAdapter

class ChooseKtActivity : AdActivity() {
    private var type = 0
    private lateinit var adapter: ChooseAdapter

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra falls back to 0, the first category. Values outside 0 to 3 leave the
        // list empty and the title unchanged.
        type = intent.getIntExtra("type", 0)
        adapter = ChooseAdapter()
        // The brand string is read from the adapter at click time, so it always matches whichever
        // list the later init call loaded.
        adapter.setOnItemClickListener { _, _, position ->
            run {
                // only air conditioners and TVs open a remote screen
                when (type) {
                    0 -> OperateKtActivity.operate(activity, adapter.getItem(position))
                    1 -> OperateTvActivity.operate(activity, adapter.getItem(position))
                }
            }
        }
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(
                activity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Runs after the adapter is attached, so setNewInstance replaces the list that the
        // RecyclerView already shows.
        when (type) {
            0 -> initKt()
            1 -> initTv()
            2 -> initFs()
            3 -> initTyy()
        }
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
    }

    private fun initKt() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择空调品牌")
        val arr: Array<String> = arrayOf("格力", "海尔", "美的", "长虹", "志高", "华宝", "科龙", "TCL", "格兰仕", "华凌", "奥克斯", "春兰", "新科", "海信", "新飞", "三星", "三洋", "日立", "惠而浦", "伊莱克斯", "LG", "夏普", "松下", "康佳", "其他")
        // setNewInstance takes the mutable copy as the adapter's new data set.
        adapter.setNewInstance(arr.toMutableList())
    }

    private fun initTv() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择电视品牌")
        val arr: Array<String> = arrayOf("索尼", "长虹", "三星", "创维", "TCL", "康佳", "海信", "海尔", "飞利浦", "厦华", "王牌", "高路华", "金星", "北京", "熊猫", "牡丹", "高士达", "环宇", "海虹", "其他")
        adapter.setNewInstance(arr.toMutableList())
    }

    private fun initFs() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择风扇品牌")
        val arr: Array<String> = arrayOf("美的", "艾美特", "格力", "先锋", "华生", "联创", "海尔", "富士宝", "长城", "宝尔玛", "其他")
        adapter.setNewInstance(arr.toMutableList())
    }

    private fun initTyy() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择投影仪品牌")
        val arr: Array<String> = arrayOf("雅图", "明基", "联想", "宏基", "纽曼", "海尔", "爱普生", "索尼", "日立", "松下", "三洋", "夏普", "普乐士", "日电", "三菱", "佳能", "三星", "戴尔", "富可视", "科视", "优派", "其他")
        adapter.setNewInstance(arr.toMutableList())
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_choose_kt;
    }

    companion object {
        /**
         * type must be one of the values init() switches on, 0 to 3.
         */
        fun choose(context: Context, type: Int) {
            val intent = Intent(context, ChooseKtActivity::class.java);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }
}
