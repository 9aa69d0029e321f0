// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayer (not served): plays a url with Android's
// MediaPlayer on a TextureView, under the controller's buttons.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int playerType;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only the native MediaPlayer is offered, whatever the type. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call releases any earlier MediaPlayer and builds a new one that starts once prepared,
     * with no error listener and a swallowed source failure; NiceVideoPlayer's own start only acts
     * from its idle state.
     */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> restart());
        mediaPlayer.setOnCompletionListener(mp -> controller.onPlayStateChanged(false));
        try {
            mediaPlayer.setDataSource(getContext(), android.net.Uri.parse(url), headers);
            if (textureView.isAvailable()) mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    void restart() {
        if (mediaPlayer == null) return;
        mediaPlayer.start();
        if (controller != null) controller.onPlayStateChanged(true);
    }

    void pause() {
        if (mediaPlayer == null) return;
        mediaPlayer.pause();
        if (controller != null) controller.onPlayStateChanged(false);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only sets the flag and asks for landscape; NiceVideoPlayer also hides the action bar and
     * moves its container into the activity's content view, which this stub does not do.
     */
    void enterFullScreen() {
        fullScreen = true;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        fullScreen = false;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) mediaPlayer.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
