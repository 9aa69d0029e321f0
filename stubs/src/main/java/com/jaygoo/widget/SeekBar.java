// Stand-in for RangeSeekBar's thumb (com.jaygoo.widget, not served): a value and the text shown above it.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar parent;
    float value;
    String indicatorText;

    SeekBar(RangeSeekBar parent) {
        this.parent = parent;
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        parent.invalidate();
    }
}
