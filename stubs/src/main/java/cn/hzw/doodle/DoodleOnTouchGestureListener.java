// Stand-in for the Doodle library cn.hzw.doodle (not served), written from its callers: turns a finger's
// path into strokes on the board (nothing happens in edit mode).
package cn.hzw.doodle;

import android.view.MotionEvent;

public class DoodleOnTouchGestureListener {
    private final DoodleView doodle;

    /** selectionListener: the callers pass null (no item selection in this stand-in). */
    public DoodleOnTouchGestureListener(DoodleView doodle, Object selectionListener) {
        this.doodle = doodle;
    }

    boolean onTouch(MotionEvent event) {
        if (doodle == null || doodle.isEditMode()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doodle.strokeTo(event.getX(), event.getY(), true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                doodle.strokeTo(event.getX(), event.getY(), false);
                return true;
            default:
                return false;
        }
    }
}
