/*
 * Turns forecast models into JwtModel rows for the weather lists, one row per hourly or daily
 * temperature, each with an icon picked from its weather code. Temperature and weather lists are
 * matched by index, so the weather list must be at least as long.
 */
package pritatra.privacy.toupin.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.JwtModel;
import pritatra.privacy.toupin.entity.XmWeatherModel.ForecastDailyModel;
import pritatra.privacy.toupin.entity.XmWeatherModel.ForecastHourlyModel;

public class Util {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Hourly rows from the forecast's hour: icon, "HH:00", temperature (as high and low). */
    public static List<JwtModel> gettemmodellis(ForecastHourlyModel.TemperatureModel temperature,
                                                ForecastHourlyModel.WeatherModel weather) {
        List<JwtModel> list = new ArrayList<>();
        // Characters 11 and 12 of pubTime must be the hour, as in "yyyy-MM-ddTHH:mm"; row i shows
        // hour+i wrapped at 24, so starting at hour 22 the third row reads "00:00".
        int hour = Integer.parseInt(temperature.pubTime.substring(11, 13));
        for (int i = 0; i < temperature.value.size(); i++) {
            String value = temperature.value.get(i);
            list.add(new JwtModel(icon(weather.value.get(i)), "", String.format("%02d:00", (hour + i) % 24), value, value));
        }
        return list;
    }

    /** Daily rows from the forecast's day: icon, weekday, MM/dd, high, low. */
    public static List<JwtModel> gettemmodellis(ForecastDailyModel daily) {
        List<JwtModel> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(daily.pubTime, new ParsePosition(0)));
        for (int i = 0; i < daily.temperature.value.size(); i++) {
            ForecastDailyModel.FromTo temperature = daily.temperature.value.get(i);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK from 周日; the
            // calendar then moves on one day per row.
            list.add(new JwtModel(icon(daily.weather.value.get(i).from), WEEK[day.get(Calendar.DAY_OF_WEEK) - 1],
                    new SimpleDateFormat("MM/dd").format(day.getTime()), temperature.from, temperature.to));
            day.add(Calendar.DATE, 1);
        }
        return list;
    }

    /** Icon of a weather code (see assets/weatherinfo.txt). */
    private static int icon(String code) {
        // 0 is sunny, 1–2 cloudy, 3–12, 19 and 21–25 rain, 13–17 and 26–28 snow, anything else
        // haze; a negative code passes c <= 2 and shows cloudy.
        int c = Integer.parseInt(code);
        if (c == 0) return R.drawable.weather_sunny;
        if (c <= 2) return R.drawable.weather_cloudy;
        if (c <= 12 || c == 19 || (c >= 21 && c <= 25)) return R.drawable.weather_rain;
        if (c <= 17 || (c >= 26 && c <= 28)) return R.drawable.weather_snow;
        return R.drawable.weather_haze;
    }
}
