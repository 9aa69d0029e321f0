package pritatra.privacy.toupin.util

import android.graphics.Color
import android.os.Environment

object ThisUtils {
    /** Root of the folder picker: the shared storage. */
    val absolutePath: String
        get() = Environment.getExternalStorageDirectory().absolutePath

    /** Brush colours of the graffiti screen. */
    @JvmStatic
    fun getColor(): MutableList<Int> = mutableListOf(
        Color.WHITE, Color.RED, Color.BLACK, Color.rgb(255, 138, 0), Color.YELLOW,
        Color.GREEN, Color.rgb(43, 108, 246), Color.MAGENTA
    )
}
