// Stand-in for the Doodle library cn.hzw.doodle (not served), written from its callers.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** The picture with the drawing on it, made by DoodleView.save(); handler is null. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable handler);

    /** The board has its size and can be drawn on. */
    void onReady(IDoodle doodle);
}
