// Stand-in for AndroidPicker's colour picker (com.github.gzuliyujiang.colorpicker, not served), written
// from its callers: told the colour the user confirmed.
package com.github.gzuliyujiang.colorpicker;

public interface OnColorPickedListener {
    void onColorPicked(int pickedColor);
}
