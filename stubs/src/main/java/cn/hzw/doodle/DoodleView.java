// Stand-in for the Doodle library cn.hzw.doodle (not served), written from its callers: a board showing
// a picture scaled to fit, drawn on with a brush or an eraser of a colour and size; save() saves the picture
// with the drawing at the picture's own size and hands it to IDoodleListener.onSaved.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.core.IDoodle;

public class DoodleView extends View implements IDoodle {
    private final Bitmap picture;
    /** The strokes, at the picture's size, over the picture. */
    private final Bitmap strokes;
    private final Canvas strokeCanvas;
    private final IDoodleListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private int color = Color.BLACK;
    private float size = 10;
    private boolean editMode;
    private DoodleTouchDetector detector;
    private boolean ready;
    private float lastX, lastY;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.picture = bitmap != null ? bitmap : blank();
        this.listener = listener;
        strokes = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokes);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    private static Bitmap blank() {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    public void setColor(DoodleColor color) {
        this.color = color.getColor();
    }

    /** Stroke width in screen pixels. */
    public void setSize(float size) {
        this.size = size;
    }

    /** In edit mode touches do not draw. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.detector = detector;
    }

    /** Saves: the picture with the strokes on it goes to IDoodleListener.onSaved. */
    public void save() {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(strokes, 0, 0, null);
        listener.onSaved(this, result, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float scale = Math.min(w / (float) picture.getWidth(), h / (float) picture.getHeight());
        float left = (w - picture.getWidth() * scale) / 2, top = (h - picture.getHeight() * scale) / 2;
        frame.set(left, top, left + picture.getWidth() * scale, top + picture.getHeight() * scale);
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(picture, null, frame, null);
        canvas.drawBitmap(strokes, null, frame, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector != null ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /** Continues the stroke to the view point (x, y), or starts one there. */
    void strokeTo(float x, float y, boolean start) {
        if (frame.isEmpty()) return;
        float scale = frame.width() / picture.getWidth();
        float px = (x - frame.left) / scale, py = (y - frame.top) / scale;
        if (!start && shape == DoodleShape.HAND_WRITE) {
            paint.setStrokeWidth(size / scale);
            paint.setColor(color);
            paint.setXfermode(pen == DoodlePen.ERASER ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            strokeCanvas.drawLine(lastX, lastY, px, py, paint);
            invalidate();
        }
        lastX = px;
        lastY = py;
    }
}
