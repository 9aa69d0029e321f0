/*
 * Shows a titled page with two banner ads, opened through operate with the title passed as an
 * intent extra. start shows a loading indicator and after five seconds shows a not-detected
 * message. Nothing is done in between.
 */
package pritatra.privacy.toupin.activty

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import kotlinx.android.synthetic.main.sctivity_operate_kt.*

import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdActivity

class OperateKtActivity : AdActivity() {

    companion object{
        /**
         * Starts the activity from any context, and init reads the title back from the same extra
         * key.
         */
        fun operate(context: Context, title:String) {
            val intent = Intent(context, OperateKtActivity::class.java)
            intent.putExtra("title",title)
            context.startActivity(intent)
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.sctivity_operate_kt
    }

    override fun init() {
        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton()
            .setOnClickListener { finish() }
        showSecondPageAd_TwoBanner(bannerView,b2)
    }
    fun start(v:View){
        showLoading("正在检测...")
        // The delayed task is posted on the top bar's view and shows the message after 5000 ms
        // regardless of any device.
        topbar.postDelayed(
            {
                Toast.makeText(activity,"未检测到空调设备",Toast.LENGTH_SHORT)
                    .show()
                hideLoading()
            }
            ,5000)
    }

}
