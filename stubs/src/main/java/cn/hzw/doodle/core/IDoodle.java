// Stand-in for the Doodle library cn.hzw.doodle (not served), written from its callers: the drawing
// board handed to IDoodleListener (DoodleView is the only one).
package cn.hzw.doodle.core;

public interface IDoodle {
}
