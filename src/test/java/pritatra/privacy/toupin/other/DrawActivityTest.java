/*
 * Drives the drawing screen under Robolectric by sending synthetic touch events to the board view.
 * open waits until the canvas holds one laid-out board, because stroke positions come from its
 * size. One test draws a red and a blue stroke with the widest brush and taps next. It then
 * decodes the saved file and checks the colours under the strokes, the folder, the toast and the
 * path ThActivity receives. The other test checks that brush and eraser each keep their own size.
 */
package pritatra.privacy.toupin.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import java.io.FileInputStream;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.DrawActivity;
import pritatra.privacy.toupin.activty.ThActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An icon drawn on the default picture, saved, and handed to ThActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    private static DrawActivity open() throws Exception {
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        FrameLayout canvas = draw.findViewById(R.id.flCanvas);
        // Before layout the board's width is 0, and every coordinate below would collapse to 0.
        Steps.waitFor(() -> canvas.getChildCount() == 1 && canvas.getChildAt(0).getWidth() > 0);
        return draw;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal with no meta state; the tests send only DOWN and UP,
        // with no MOVE in between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawingIsSavedAndHandedToThActivity() throws Exception {
        DrawActivity draw = open();
        RecyclerView colors = draw.findViewById(R.id.rvColors);
        View board = ((FrameLayout) draw.findViewById(R.id.flCanvas)).getChildAt(0);
        // The widest brush; a red stroke along the top, a blue one along the bottom, on the white default picture.
        SeekBar size = draw.findViewById(R.id.sbSize);
        size.setProgress(size.getMax());
        // setProgress does not call the stop-tracking callback, so the test calls it by hand.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        // The child at index 2 is the one taken as red and the one at index 6 as blue, as the
        // colour checks below require.
        colors.getChildAt(2).performClick();
        // A board of 900 by 600 gives top 200, bottom 400, left 300 and right 600; the checks use
        // the middle, x = 450.
        float top = board.getHeight() / 3f, bottom = top * 2, left = board.getWidth() / 3f, right = left * 2;
        touch(board, MotionEvent.ACTION_DOWN, left, top);
        touch(board, MotionEvent.ACTION_UP, right, top);
        colors.getChildAt(6).performClick();
        touch(board, MotionEvent.ACTION_DOWN, left, bottom);
        touch(board, MotionEvent.ACTION_UP, right, bottom);
        draw.findViewById(R.id.topbar_next).performClick();
        // Saving may finish after the click returns, so the test waits for the next activity to be
        // started.
        Steps.waitFor(() -> shadowOf(draw).peekNextStartedActivity() != null);

        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(ThActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("item"));
        assertEquals(new File(App.getContext().getImgPath()), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(Color.RED, at(picture, board, board.getWidth() / 2f, top));
        assertEquals(Color.BLUE, at(picture, board, board.getWidth() / 2f, bottom));
        assertTrue(ShadowToast.showedToast("绘图已保存"));
        ThActivity th = Robolectric.buildActivity(ThActivity.class, next).setup().get();
        assertEquals(saved.getPath(), th.getIconPath());
    }

    /** The picture's pixel under the board's point (x, y): the board shows the picture scaled to fit, centred. */
    private static int at(Bitmap picture, View board, float x, float y) {
        // The scale fits the whole picture inside the board and the offsets centre it, e.g. board
        // 1000x600, picture 500x500: scale 1.2, x offset 200, so board x 500 maps to picture x
        // 250.
        float scale = Math.min(board.getWidth() / (float) picture.getWidth(), board.getHeight() / (float) picture.getHeight());
        return picture.getPixel((int) ((x - (board.getWidth() - picture.getWidth() * scale) / 2) / scale),
                (int) ((y - (board.getHeight() - picture.getHeight() * scale) / 2) / scale));
    }

    @Test
    public void brushAndEraserKeepTheirOwnSizes() throws Exception {
        DrawActivity draw = open();
        SeekBar size = draw.findViewById(R.id.sbSize);
        draw.findViewById(R.id.qibEraser).performClick();
        size.setProgress(20);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        draw.findViewById(R.id.qibBrush).performClick();
        // The brush still shows 0, not the eraser's 20, so each tool keeps a separate value.
        assertEquals(0, size.getProgress());
        draw.findViewById(R.id.qibEraser).performClick();
        assertEquals(20, size.getProgress());
    }
}
