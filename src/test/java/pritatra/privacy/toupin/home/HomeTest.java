/*
 * Covers the home tab under Robolectric: the recommendation list and an article page, the "more"
 * list, the wallpaper grid, the Mine entry and an album folder. home() builds MainActivity, stores
 * it in main for the later follow calls, and returns the view of its MainFrament. Tests then click
 * rows and check the activity or intent each click produces. The album test also queries LitePal
 * to see a deletion reach the database.
 */
package pritatra.privacy.toupin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.click;
import static pritatra.privacy.toupin.Steps.clickInDialog;
import static pritatra.privacy.toupin.Steps.clickItem;
import static pritatra.privacy.toupin.Steps.follow;
import static pritatra.privacy.toupin.Steps.idle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;
import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.ArticleDetailActivity;
import pritatra.privacy.toupin.activty.FloderActivity;
import pritatra.privacy.toupin.activty.MoreActivity;
import pritatra.privacy.toupin.activty.WallpaperActivity;
import pritatra.privacy.toupin.adapter.Tab2Adapter;
import pritatra.privacy.toupin.entity.DataModel;
import pritatra.privacy.toupin.entity.ImgModel;
import pritatra.privacy.toupin.fragment.MainFrament;
import pritatra.privacy.toupin.fragment.SettingFragment;

/** The 首页 tab: recommendations, wallpapers, album and "Mine". */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    /**
     * Fails the test when no fragment of the activity is a MainFrament, rather than returning null
     * and failing later inside findViewById.
     */
    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work posted during setup run before the fragment list is read.
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFrament) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 首页 tab");
    }

    @Test
    public void homeShowsTenRecommendationsMoreAndAnArticle() throws Exception {
        View home = home();
        RecyclerView list = home.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());

        clickItem(list, 0);
        ArticleDetailActivity article = follow(main, ArticleDetailActivity.class);
        android.webkit.WebView webView = article.findViewById(R.id.webView);
        // The article HTML is not set at once, so the test waits until loadDataWithBaseURL has
        // been called before reading it.
        Steps.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("科幻片精选剧照，第1张。"));
        // Links lose their targets, reply-only blocks go, pictures fit the width.
        assertFalse(html.contains("href") || html.contains("回复可见") || html.contains("style="));
        assertTrue(html.contains("width=\"100%\""));

        click(home.findViewById(R.id.more));
        MoreActivity more = follow(main, MoreActivity.class);
        RecyclerView rows = more.findViewById(R.id.list);
        assertEquals(190, rows.getAdapter().getItemCount());
        clickItem(rows, 0);
        // The intent the row click queued carries the row's data as a serialised model.
        Intent detail = shadowOf(more).getNextStartedActivity();
        // More starts at row 10.
        assertEquals("动作电影壁纸01", ((DataModel) detail.getSerializableExtra("model")).getTitle());
    }

    @Test
    public void topBarOpensMine() {
        View home = home();
        click(home.findViewById(R.id.topbar_right_btn));
        follow(main, SettingFragment.class);
    }

    @Test
    public void wallpapersListTheFirstHundredAndPreview() {
        // The wallpaper screen is started directly, without going through the home tab.
        Activity wallpapers = Steps.start(WallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class));
        RecyclerView list = wallpapers.findViewById(R.id.list);
        assertEquals(100, list.getAdapter().getItemCount());
        clickItem(list, 1);
        Intent preview = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Row 1 maps to wp/2.png: file names count from 1 while positions count from 0.
        assertEquals("file:///android_asset/wp/2.png", preview.getStringExtra("image"));
    }

    @Test
    public void albumFolderTakesPicturesAndDeletesThem() {
        View home = home();
        RecyclerView folders = home.findViewById(R.id.floders);
        Tab2Adapter adapter = (Tab2Adapter) folders.getAdapter();
        assertEquals(4, adapter.getItemCount());
        clickItem(folders, 0);
        FloderActivity folder = follow(main, FloderActivity.class);

        click(folder.findViewById(R.id.topbar_right_btn));
        // The two picked paths become the folder's two rows.
        Steps.pick(folder, "/sdcard/Pictures/a.png", "/sdcard/Pictures/b.png");
        RecyclerView list = folder.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The 首页 folder row follows through UpdateFloderEvent; other folders stay empty.
        assertEquals(2, adapter.getItem(0).getImgList().size());
        assertEquals(0, adapter.getItem(1).getImgList().size());

        // A long click on row 0 opens the delete dialog; idle lets it show before its button is
        // clicked.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        clickInDialog("删除");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, adapter.getItem(0).getImgList().size());
        // The database is checked too: the one image left for the folder's type is b.png, the
        // second pick.
        List<ImgModel> left = LitePal.where("type=?", adapter.getItem(0).getType()).find(ImgModel.class);
        assertEquals("/sdcard/Pictures/b.png", left.get(0).getImg());
    }
}
