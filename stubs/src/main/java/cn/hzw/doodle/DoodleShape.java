// Stand-in for the Doodle library cn.hzw.doodle (not served), written from its callers: stroke shapes.
package cn.hzw.doodle;

public enum DoodleShape {
    /** A free-hand line following the finger. */
    HAND_WRITE
}
