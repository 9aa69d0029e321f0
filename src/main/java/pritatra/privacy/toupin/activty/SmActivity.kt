/*
 * Shows the device names passed in the "lits" string-list extra, using SmAdapter in a vertical
 * RecyclerView.
 */
package pritatra.privacy.toupin.activty

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity
import pritatra.privacy.toupin.adapter.SmAdapter

class SmActivity : AdActivity() {
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("已检查到设备")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        // This is null when the extra is absent, and it is handed to the adapter unchanged.
        val lits = intent.getStringArrayListExtra("lits")

        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this.activity)
        val adapter = SmAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // The adapter is attached to the RecyclerView before its data is set.
        adapter.setNewInstance(lits)
    }

    override fun getContentViewId(): Int = R.layout.activity_sm
}
