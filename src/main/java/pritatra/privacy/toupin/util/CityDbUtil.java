package pritatra.privacy.toupin.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.entity.WeatherinfoBean;

/**
 * The weather data shipped in assets: city numbers of the weather API (city_num.txt) and the
 * texts of its weather codes (weatherinfo.txt, copied into the WeatherinfoBean table).
 */
public class CityDbUtil {
    /** The weather city number of a city name, or null for a city the data lacks. */
    public static String queryCityNumByName(String name) {
        for (String[] row : readAsset("city_num.txt")) {
            if (row[0].equals(name)) {
                return row[1];
            }
        }
        return null;
    }

    /** Fills the WeatherinfoBean table on first use. */
    public static void initWeatherinfo() {
        if (LitePal.count(WeatherinfoBean.class) > 0) {
            return;
        }
        for (String[] row : readAsset("weatherinfo.txt")) {
            WeatherinfoBean bean = new WeatherinfoBean();
            bean.setCode(row[0]);
            bean.setWea(row[1]);
            bean.save();
        }
    }

    /** The "key=value" lines of an asset file. */
    private static List<String[]> readAsset(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.getContext().getAssets().open(name), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.contains("=")) {
                    rows.add(line.split("=", 2));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("asset " + name, e);
        }
        return rows;
    }
}
