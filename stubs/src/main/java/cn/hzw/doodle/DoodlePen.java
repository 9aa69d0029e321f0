// Stand-in for the Doodle library cn.hzw.doodle (not served), written from its callers: what a stroke does.
package cn.hzw.doodle;

public enum DoodlePen {
    /** Paints in the current colour. */
    BRUSH,
    /** Wipes earlier strokes off, uncovering the picture. */
    ERASER
}
