// Stand-in for NiceVideoPlayer's controller (com.xiao.nicevideoplayer, not served): the title, a
// play/pause button and a full-screen button over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Has no seek bar, position and duration labels or cover image, all of which
 * TxVideoPlayerController shows.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final Button playPause;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bar = new LinearLayout(context);
        playPause = new Button(context);
        playPause.setText("暂停");
        playPause.setOnClickListener(v -> {
            if (player.isPlaying()) player.pause();
            else player.restart();
        });
        Button full = new Button(context);
        full.setText("全屏");
        full.setOnClickListener(v -> {
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
        bar.addView(playPause);
        bar.addView(full);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(boolean playing) {
        playPause.setText(playing ? "暂停" : "播放");
    }
}
