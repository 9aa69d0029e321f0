/*
 * Nothing is drawn until setGraffitiSize allocates the bitmap; before that, touches are refused
 * and pass on. Each gesture starts a new path on ACTION_DOWN, and on every move and on lift the
 * path is extended and drawn in full onto the bitmap with the current colour, width and mode;
 * onDraw then copies the bitmap to the view. Eraser strokes use CLEAR, which turns the pixels they
 * cover transparent again.
 */
package pritatra.privacy.toupin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pritatra.privacy.toupin.util.ThisUtils;

/**
 * Graffiti layer over the video: finger strokes are drawn into a transparent bitmap of the size set by
 * setGraffitiSize, in the chosen colour and width, or erased with the eraser.
 */
public class GraffitiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap paintBit;
    private Canvas paintCanvas;
    // The colour list's second entry starts selected in GraffitiColorAdapter.
    private int color = ThisUtils.getColor().get(1);
    private float graffitiWidth = 10;
    private float eraserWidth = 30;
    private boolean eraser;
    /**
     * Set by the first pen stroke and cleared only by setGraffitiSize; eraser strokes never set
     * it, and erasing everything does not clear it.
     */
    private boolean paintAdded;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Replaces the bitmap and drops all earlier strokes; width and height must be positive, or
     * createBitmap throws.
     */
    public void setGraffitiSize(int width, int height) {
        paintBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBit);
        paintAdded = false;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    /** True once a stroke has been drawn. */
    public boolean isPaint() {
        return paintAdded;
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paintCanvas == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // Mode, colour and width are read on every move, so a change made mid-stroke
                // applies to the whole path drawn from then on.
                paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                paint.setColor(color);
                paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
                paintCanvas.drawPath(path, paint);
                paintAdded |= !eraser;
                invalidate();
                break;
        }
        // Returning true claims the gesture, so the later move and up events are delivered here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            // The bitmap is drawn at the view's top-left corner at its own size, not scaled to the
            // view.
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }
}
