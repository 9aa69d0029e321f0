package pritatra.privacy.toupin.entity;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row: a weather code of the weather API and its text (assets/weatherinfo.txt).
 */
public class WeatherinfoBean extends LitePalSupport {
    private String code;
    private String wea;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWea() {
        return wea;
    }

    public void setWea(String wea) {
        this.wea = wea;
    }
}
