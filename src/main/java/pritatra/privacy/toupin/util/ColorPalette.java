package pritatra.privacy.toupin.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pritatra.privacy.toupin.R;

/**
 * Fixed lists for the icon screens: icon drawables to replace app icons with, and the pen colours of
 * the drawing screen.
 */
public class ColorPalette {

    public static List<Integer> getIconList() {
        return new ArrayList<>(Arrays.asList(R.drawable.th_icon_1, R.drawable.th_icon_2, R.drawable.th_icon_3,
                R.drawable.th_icon_4, R.drawable.th_icon_5, R.drawable.th_icon_6));
    }

    public static List<Integer> getFeaturedList() {
        return new ArrayList<>(Arrays.asList(R.drawable.th_icon_2, R.drawable.th_icon_4));
    }

    public static List<Integer> getClassicList() {
        return new ArrayList<>(Arrays.asList(R.drawable.th_icon_1, R.drawable.th_icon_5));
    }

    /** Pen colours; the last entry stands for the palette that picks any other colour. */
    public static List<Integer> getPenColors() {
        return new ArrayList<>(Arrays.asList(Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
                Color.GREEN, Color.BLUE, 0xFF9C27B0, Color.TRANSPARENT));
    }
}
