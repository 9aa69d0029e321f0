/*
 * Each time its view is created, the casting tab clears the device list and starts a DLNA search,
 * appending every renderer found to the adapter. Tapping a renderer marks it and stores it on App
 * as the current device. The cast and tool buttons all launch one media picker, each tagged with a
 * request code. The picker callback routes the first picked file by that code. Remote buttons open
 * ChooseKtActivity with an index from 0 to 3, and library buttons open YPActivity with a type and
 * a title.
 */
package pritatra.privacy.toupin.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.toupin.lib.screening.DLNAManager

import kotlinx.android.synthetic.main.fragment_home.*

import pritatra.privacy.toupin.App
import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.activty.ChooseKtActivity
import pritatra.privacy.toupin.activty.CutActivity
import pritatra.privacy.toupin.activty.GraffitiActivity
import pritatra.privacy.toupin.activty.InvertedActivity
import pritatra.privacy.toupin.activty.MulpActivity
import pritatra.privacy.toupin.activty.ProjectionScreenActivity
import pritatra.privacy.toupin.activty.ToGifActivity
import pritatra.privacy.toupin.activty.YPActivity
import pritatra.privacy.toupin.adapter.DevicesAdapter
import pritatra.privacy.toupin.base.BaseFragment

/**
 * The 投屏 tab: the renderers found on the network (the tapped one is used for casting), picture,
 * video and audio casting, the remote controls, recordings, the media library and the video tools.
 */
class HomeFrament : BaseFragment() {

    private val devicesAdapter = DevicesAdapter()

    // The request code says what the picked file is for: 1-3 casting (the media type), 4-7 the tools.
    private val picker = registerForActivityResult(PickerMediaContract()) { result ->
        if (!result.isPicked) return@registerForActivityResult
        // Only the first picked item is used, even if the picker returned more.
        val path = result.resultData[0].path
        // A request code outside 1 to 7 matches no branch, so nothing happens.
        when (result.requestCode) {
            // The code is passed on unchanged, so ProjectionScreenActivity receives 1 for picture,
            // 2 for video and 3 for audio.
            1, 2, 3 -> ProjectionScreenActivity.show(mActivity, path, result.requestCode)
            4 -> CutActivity.show(mActivity, path)
            5 -> GraffitiActivity.show(mActivity, path)
            6 -> InvertedActivity.show(mActivity, path)
            7 -> ToGifActivity.show(mActivity, path)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    // Set up on every view creation (the pager drops the view of a far tab).
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        topBar.setTitle("投屏")
        topBar.addRightTextButton("我的", R.id.topbar_right_btn).setOnClickListener { gomine() }

        rv_devices.layoutManager = LinearLayoutManager(mActivity)
        rv_devices.adapter = devicesAdapter
        // setPos records the tapped row. The full notifyDataSetChanged also redraws the previously
        // marked row.
        devicesAdapter.setOnItemClickListener { _, _, position ->
            devicesAdapter.setPos(position)
            devicesAdapter.notifyDataSetChanged()
            App.getContext().setDeviceInfo(devicesAdapter.getItem(position))
        }
        // A new search starts on every view creation, which resets any earlier selection.
        search()

        tv_cast_pic.setOnClickListener { pick(PickerMediaParameter().picture(), 1) }
        tv_cast_video.setOnClickListener { pick(PickerMediaParameter().video(), 2) }
        tv_cast_audio.setOnClickListener { pick(PickerMediaParameter().audio(), 3) }

        // Each remote button passes its own index (0, 1, 2 or 3) to ChooseKtActivity.choose.
        tv_kt.setOnClickListener { ChooseKtActivity.choose(mActivity, 0) }
        tv_tv.setOnClickListener { ChooseKtActivity.choose(mActivity, 1) }
        tv_fs.setOnClickListener { ChooseKtActivity.choose(mActivity, 2) }
        tv_tyy.setOnClickListener { ChooseKtActivity.choose(mActivity, 3) }

        tv_mulp.setOnClickListener { startActivity(Intent(mActivity, MulpActivity::class.java)) }
        tv_yp_pic.setOnClickListener { library(1, "图片") }
        tv_yp_video.setOnClickListener { library(2, "视频") }
        tv_yp_audio.setOnClickListener { library(3, "音频") }

        tv_cut.setOnClickListener { pick(PickerMediaParameter().video(), 4) }
        tv_graffiti.setOnClickListener { pick(PickerMediaParameter().video(), 5) }
        tv_inverted.setOnClickListener { pick(PickerMediaParameter().video(), 6) }
        tv_gif.setOnClickListener { pick(PickerMediaParameter().video(), 7) }
    }

    private fun search() {
        // The selection is reset to -1 and the stored device cleared before searching, so no
        // device from an earlier list stays selected while the new list fills.
        devicesAdapter.setPos(-1)
        devicesAdapter.setList(null)
        App.getContext().setDeviceInfo(null)
        // The callback appends each device as it is found, so the list grows while the search
        // runs.
        DLNAManager.search { devicesAdapter.addData(it) }
    }

    private fun pick(parameter: PickerMediaParameter, requestCode: Int) {
        // The request code travels inside the parameter and comes back as result.requestCode. This
        // lets the single picker callback tell casting requests from tool requests.
        picker.launch(parameter.requestCode(requestCode))
    }

    private fun library(type: Int, title: String) {
        // YPActivity receives type 1, 2 or 3 (picture, video, audio) together with the matching
        // title.
        startActivity(Intent(mActivity, YPActivity::class.java).putExtra("type", type).putExtra("title", title))
    }
}
