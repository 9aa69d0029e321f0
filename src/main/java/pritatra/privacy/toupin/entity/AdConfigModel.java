package pritatra.privacy.toupin.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey: code 200 with the ad settings in obj (app id, code ids, status,
 * adMode, adDelay, channel versions), closeAd 1 to turn ads off, and the ad mode in vacation.
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
