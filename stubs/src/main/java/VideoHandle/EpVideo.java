// Stand-in for EpMedia's EpVideo (not served): an input video and the part of it to keep.
package VideoHandle;

public class EpVideo {
    final String videoPath;
    int clipStart = -1;
    int clipDuration;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Keeps duration seconds from start (both in seconds). */
    public EpVideo clip(int start, int duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }
}
