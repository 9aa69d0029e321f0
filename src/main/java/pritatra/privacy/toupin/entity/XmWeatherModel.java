package pritatra.privacy.toupin.entity;

import java.util.List;

/**
 * The weather API's answer, with just the fields the weather tab reads.
 */
public class XmWeatherModel {
    public CurrentModel current;
    public ForecastDailyModel forecastDaily;
    public ForecastHourlyModel forecastHourly;

    public static class ValueModel {
        public String unit;
        public String value;
    }

    public static class CurrentModel {
        public ValueModel feelsLike;
        public ValueModel humidity;
        public ValueModel pressure;
        public ValueModel temperature;
        /** Weather code, see WeatherinfoBean. */
        public String weather;
        public WindModel wind;
    }

    public static class WindModel {
        /** Degrees. */
        public ValueModel direction;
        public ValueModel speed;
    }

    /** One value per day from today: temperature from = high, to = low; weather from = day code. */
    public static class ForecastDailyModel {
        public String pubTime;
        public FromToList temperature;
        public FromToList weather;

        public static class FromToList {
            public List<FromTo> value;
        }

        public static class FromTo {
            public String from;
            public String to;
        }
    }

    /** One value per hour from pubTime's hour. */
    public static class ForecastHourlyModel {
        public TemperatureModel temperature;
        public WeatherModel weather;

        public static class TemperatureModel {
            public String pubTime;
            public List<String> value;
        }

        public static class WeatherModel {
            public String pubTime;
            public List<String> value;
        }
    }
}
