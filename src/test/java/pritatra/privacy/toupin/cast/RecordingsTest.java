/*
 * Drives the recordings screen end to end under Robolectric. A sample video is written into the
 * app's video folder, the screen is opened from the home tab, and one test renames, plays and
 * deletes that single row. Every step acts on row 0 of the same RecyclerView. The order is rename,
 * then play, then delete, because the play and delete steps expect the file name that the rename
 * produced.
 */
package pritatra.privacy.toupin.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pritatra.privacy.toupin.Steps.click;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.MulpActivity;
import pritatra.privacy.toupin.activty.SimplePlayer;
import pritatra.privacy.toupin.fragment.HomeFrament;

/** 我的录屏: the videos of the app's movie folder, renamed, played in SimplePlayer and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    /**
     * Opens the edit dialog of row 0, types into the first EditText found in the newest dialog and
     * confirms; the caller checks the outcome, since an empty name leaves the dialog open.
     */
    private void rename(RecyclerView list, String name) {
        click(Steps.row(list, 0).findViewById(R.id.iv_edit));
        ((EditText) Steps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText(name);
        Steps.clickInDialog("确定");
    }

    @Test
    public void recordingsAreListedRenamedPlayedAndDeleted() throws Exception {
        Steps.grantStorage();
        // The sample goes into the same folder the screen lists, so the list starts with exactly
        // one row.
        File dir = new File(App.getContext().getVideoPath());
        Steps.video(new File(dir, "Rec.MP4"));
        MainActivity main = Steps.main();
        click(Steps.fragment(main, HomeFrament.class).getView().findViewById(R.id.tv_mulp));
        MulpActivity mulp = Steps.follow(main, MulpActivity.class);
        RecyclerView list = mulp.findViewById(R.id.rv_xc);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Rec.MP4", ((TextView) Steps.row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // An empty name is refused and the dialog stays open.
        rename(list, "");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Steps.clickInDialog("取消");
        // The new name keeps the extension, in lower case; the list is reloaded a second later.
        rename(list, "trip");
        Steps.idle();
        Steps.idle();
        File renamed = new File(dir, "trip.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(dir, "Rec.MP4").exists());
        assertEquals("trip.mp4", ((TextView) Steps.row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // The create listener captures the shadow of whichever MediaPlayer the player screen
        // builds, so its state can be checked once the screen is open.
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
        // Registers media info for the renamed path, 1000 ms long with no preparation delay;
        // without registered info the shadow player has nothing to play for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(renamed.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(Steps.row(list, 0).findViewById(R.id.iv_play));
        SimplePlayer simplePlayer = Steps.follow(mulp, SimplePlayer.class);
        assertEquals("trip.mp4", Steps.title(simplePlayer, R.id.topBar));
        assertNotNull(Steps.find(simplePlayer.findViewById(R.id.video_player), "trip.mp4"));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());

        // The list screen is still the one read before the player opened; confirming the delete
        // removes the file, empties the adapter and shows the empty view.
        click(Steps.row(list, 0).findViewById(R.id.iv_del));
        Steps.clickInDialog("确定");
        assertFalse(renamed.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertNotNull(Steps.find(mulp.findViewById(R.id.empty_view), "暂无录屏"));
    }
}
