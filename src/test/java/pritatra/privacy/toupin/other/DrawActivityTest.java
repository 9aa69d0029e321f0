package pritatra.privacy.toupin.other;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.activty.DrawActivity;
import pritatra.privacy.toupin.activty.ThActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: an icon drawn on the default picture, saved, and handed to ThActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    private static DrawActivity open() throws Exception {
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        FrameLayout canvas = draw.findViewById(R.id.flCanvas);
        Screens.waitFor("the board", () -> canvas.getChildCount() == 1 && canvas.getChildAt(0).getWidth() > 0);
        return draw;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawingIsSavedAndHandedToThActivity() throws Exception {
        DrawActivity draw = open();
        ((RecyclerView) draw.findViewById(R.id.rvColors)).getChildAt(2).performClick();
        View board = ((FrameLayout) draw.findViewById(R.id.flCanvas)).getChildAt(0);
        touch(board, MotionEvent.ACTION_DOWN, 20, 20);
        touch(board, MotionEvent.ACTION_MOVE, 120, 90);
        touch(board, MotionEvent.ACTION_UP, 150, 160);
        draw.findViewById(R.id.topbar_next).performClick();
        Screens.waitFor("ThActivity", () -> shadowOf(draw).peekNextStartedActivity() != null);

        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(ThActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("item"));
        assertEquals(new File(App.getContext().getImgPath()), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertTrue(ShadowToast.showedToast("绘图已保存"));
        ThActivity th = Robolectric.buildActivity(ThActivity.class, next).setup().get();
        assertEquals(saved.getPath(), th.getIconPath());
    }

    @Test
    public void brushAndEraserKeepTheirOwnSizes() throws Exception {
        DrawActivity draw = open();
        SeekBar size = draw.findViewById(R.id.sbSize);
        draw.findViewById(R.id.qibEraser).performClick();
        size.setProgress(20);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        draw.findViewById(R.id.qibBrush).performClick();
        assertEquals(0, size.getProgress());
        draw.findViewById(R.id.qibEraser).performClick();
        assertEquals(20, size.getProgress());
    }
}
