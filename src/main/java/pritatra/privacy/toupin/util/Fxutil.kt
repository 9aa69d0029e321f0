/*
 * Maps an azimuth in degrees to one of eight Chinese wind-direction labels by testing sectors in
 * order, with northwest as the fallback.
 */
package pritatra.privacy.toupin.util

class Fxutil {
    // 根据方位角返回风向
    fun getfx(deltaAzimuth: Double): String {
        var FX = ""
        // North wraps past zero, so it needs an OR: both 345 and 10 give north.
        if (330 <= deltaAzimuth || deltaAzimuth <= 30) {
            FX = "北风"
        } else if (deltaAzimuth > 30 && deltaAzimuth < 60) {
            FX = "东北风"
        } else if (deltaAzimuth >= 60 && deltaAzimuth <= 120) {
            FX = "东风"
        } else if (deltaAzimuth > 120 && deltaAzimuth < 150) {
            FX = "东南风"
        } else if (deltaAzimuth >= 150 && deltaAzimuth <= 210) {
            FX = "南风"
        } else if (deltaAzimuth > 210 && deltaAzimuth < 240) {
            FX = "西南风"
        } else if (deltaAzimuth >= 240 && deltaAzimuth <= 300) {
            FX = "西风"
        } else {
            FX = "西北风"
        }

        return FX
    }
}
