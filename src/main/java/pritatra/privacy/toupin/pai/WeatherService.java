/*
 * A Retrofit interface whose single call sends a GET to wtr-v3/weather/all with eight query values
 * and parses the body into XmWeatherModel.
 */
package pritatra.privacy.toupin.pai;

import pritatra.privacy.toupin.entity.XmWeatherModel;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The weather API: current weather, hourly and daily forecasts of one location.
 */
public interface WeatherService {
    /**
     * Every parameter is a String, so callers must format numbers such as coordinates and days
     * themselves. Retrofit drops any query parameter whose value is null.
     */
    @GET("wtr-v3/weather/all")
    Call<XmWeatherModel> getWeather(@Query("latitude") String latitude, @Query("longitude") String longitude,
                                    @Query("locationKey") String locationKey, @Query("days") String days,
                                    @Query("appKey") String appKey, @Query("sign") String sign,
                                    @Query("isGlobal") String isGlobal, @Query("locale") String locale);
}
