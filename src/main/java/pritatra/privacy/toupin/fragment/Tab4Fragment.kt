/*
 * Shows current weather and a four-entry daily forecast for one city in a weather tab. On setup it
 * restores the province, city code and city name from preferences, then requests weather by city
 * code and fills the text views and grid from the parsed response. Tapping the address first shows
 * a video ad. When that ad closes, the address picker opens, and the picked city is mapped to a
 * code, saved and reloaded. clickView carries the tapped view from the tap handler to the ad-close
 * callback.
 */
package pritatra.privacy.toupin.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity

import java.text.SimpleDateFormat
import java.util.LinkedList

import kotlinx.android.synthetic.main.fragment_tab4.*

import org.litepal.LitePal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import pritatra.privacy.toupin.R
import pritatra.privacy.toupin.ad.AdFragment
import pritatra.privacy.toupin.adapter.Main1Adapter
import pritatra.privacy.toupin.entity.WeatherinfoBean
import pritatra.privacy.toupin.entity.XmWeatherModel
import pritatra.privacy.toupin.pai.WeatherService
import pritatra.privacy.toupin.util.CityDbUtil
import pritatra.privacy.toupin.util.Fxutil
import pritatra.privacy.toupin.util.SpUtils
import pritatra.privacy.toupin.util.Util

class Tab4Fragment : AdFragment() {
    private lateinit var spUtils: SpUtils
    /**
     * Default city code, replaced by the stored value during setup and by changeCity after a
     * successful lookup.
     */
    private var cityNum = "101010100"
    private var province = "北京"
    private var city = "北京"
    private lateinit var adapter: Main1Adapter
    private var data: LinkedList<XmWeatherModel.ForecastHourlyModel.WeatherModel>? = null
    /**
     * Set by the address tap before the ad shows, then read in fragmentAdClose. Only addr leads to
     * an action.
     */
    private var clickView: View? = null

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Queued on the address view, so the picker opens on the UI thread after the close
        // callback has returned.
        addr.post(Runnable {
            clickView?.let {
                if (it==addr) {
                    selectCity()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab4
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("天气")
        var format = SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis())

        addr.setOnClickListener {
            clickView = it
            showVideoAd()
        }

        // Four columns, matching the four daily entries the adapter receives in loadResponseData.
        rv.layoutManager = GridLayoutManager(activity, 4)

        data = LinkedList()
        adapter= Main1Adapter()
        rv.adapter = adapter
        spUtils = SpUtils(activity, "weather_radar")
        // Each stored value falls back to the current field, so on first launch the defaults above
        // are used.
        province = spUtils.getValue("weather_province", province)
        cityNum = spUtils.getValue("weather_city_num", cityNum)
        city = spUtils.getValue("weather_city", city)
        // Runs before loadData, whose response handler looks up WeatherinfoBean rows by condition
        // code.
        CityDbUtil.initWeatherinfo()
        loadData()
    }

    //查询天气
    private fun loadData() {
        // A new client is built on every call, so each city change sends a fresh request with the
        // current cityNum.
        var retrofit = Retrofit.Builder()
            .baseUrl("https://weatherapi.market.xiaomi.com")//设置网络请求的Url地址
            .addConverterFactory(GsonConverterFactory.create())//设置数据解析器
            .build()
        var service = retrofit.create(WeatherService::class.java)
        var call = service.getWeather(
            "0", "0", "weathercn:" + cityNum, "1", "YOUR_APP_KEY",
            "YOUR_SIGN", "false", "zh_cn"
        )

        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        call.enqueue(object : Callback<XmWeatherModel> {
            override fun onResponse(
                call: Call<XmWeatherModel>,
                response: Response<XmWeatherModel>
            ) {
                Log.i("", "response =" + response)
                // The tab's views are gone once the user has left it; nothing is shown then.
                view ?: return
                // Only a 2xx status reaches loadResponseData. Other statuses get the same error
                // toast as a network failure.
                if (response.isSuccessful) {

                    loadResponseData(response.body())
                } else {
                    Toast.makeText(activity, "天气查询错误！", Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<XmWeatherModel>, t: Throwable) {
                t.printStackTrace()
                view ?: return
                Toast.makeText(activity, "天气查询错误！", Toast.LENGTH_LONG).show()
            }
        })
    }

    //请求到数据填充数据
    private fun loadResponseData(body: XmWeatherModel?) {
        var temperature = body!!.current.temperature
        var feelsLike = body!!.current.feelsLike
        var value = temperature.value
        var unit = feelsLike.unit
        var feelsLikeValue = feelsLike.value
        // Maps the current weather code to a stored row. Its wea text feeds both the address and
        // summary views.
        var weatherinfo = LitePal.where("code =?", body.current.weather)
            .findFirst(WeatherinfoBean::class.java)
        var pressure = body!!.current.pressure.value.toString()
        var wind = body!!.current.wind
        // Turns the numeric wind direction into text, which is then prefixed to the wind speed
        // below.
        var fx = Fxutil().getfx(wind.direction.value.toDouble())
        var hourlyTemperature = body!!.forecastHourly.temperature
        var weatherinfolis = body!!.forecastHourly.weather
        tvwd.text = value + unit
        var hourlyList = Util.gettemmodellis(hourlyTemperature, weatherinfolis)
        // This local data hides the field of the same name, which stays an empty list.
        var data = Util.gettemmodellis(body!!.forecastDaily)
        addr.text = city + "  " + weatherinfo.wea
        tvtq.text = "今日" + weatherinfo.wea
        // For example, direction text X, speed 3.4 and humidity 56 give the text X3.4|湿度56%.
        tvfs.text = fx + wind.speed.value + "|湿度" + body!!.current.humidity.value + "%"

        // subList needs at least four daily entries. With fewer, it throws
        // IndexOutOfBoundsException.
        adapter!!.setNewInstance(data.subList(0, 4))
    }


    // 选择地址
    private fun selectCity() {
        val picker = AddressPicker(mActivity)
        // Province-and-city mode, so the county argument in the listener below is not used.
        picker.setAddressMode(AddressMode.PROVINCE_CITY)
        picker.setOnAddressPickedListener { pickedProvince: ProvinceEntity, pickedCity: CityEntity?, county: CountyEntity? ->
            province = pickedProvince.name ?: ""
            // A missing city name becomes an empty string, and changeCity's lookup then fails on
            // it with a toast.
            city = pickedCity?.name ?: ""
            changeCity()
        }
        picker.show()
    }

    // 选择城市后修改天气
    private fun changeCity() {
        // The lookup is by city name only. If it finds nothing, cityNum and the preferences stay
        // as they were, even though province and city already hold the picked names.
        val cityNum = CityDbUtil.queryCityNumByName(city)
        if (!TextUtils.isEmpty(cityNum)) {
            this.cityNum = cityNum
            // Saved before loadData, so the chosen city comes back on the next setup even if the
            // request fails.
            spUtils.putValue("weather_province", province)
            spUtils.putValue("weather_city_num", this.cityNum)
            spUtils.putValue("weather_city", city)
            loadData()
        } else {
            Toast.makeText(activity, "暂不支持该城市", Toast.LENGTH_SHORT).show()
            return
        }
    }

}
