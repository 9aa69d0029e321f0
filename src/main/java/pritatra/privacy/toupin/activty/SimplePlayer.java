/*
 * Plays one video from a URL passed in the intent, with the title shown in both the top bar and
 * the player controller and banner ads below. When the screen is destroyed, the player is released
 * through its shared manager. A back press leaves full screen first, before it closes the screen.
 */
package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import pritatra.privacy.toupin.ad.AdActivity;

public class SimplePlayer extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(pritatra.privacy.toupin.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * The URL travels under the "rawId" key, which initVideoPlayer reads back.
     */
    public static void playVideo(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");

        topBar.setTitle(title);
        topBar.addLeftImageButton(pritatra.privacy.toupin.R.mipmap.back_white_icon,
                pritatra.privacy.toupin.R.id.topbar_right_btn).setOnClickListener(v -> finish());
        videoPlayer.setPlayerType(222);
        // The second argument is the request header map, left null here.
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();

        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.layout_ad));
    }


    @Override
    protected void onDestroy() {
        // Releases the player held by the shared manager before the base teardown runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen, back only exits full screen and is consumed; otherwise the base handling
        // runs.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}
