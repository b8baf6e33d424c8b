/*
 * Drawing goes through one Android Canvas per frame. begin saves the canvas, moves the origin to
 * the view's centre and scales it so the view is 480 units high. The drawing calls then set one of
 * the shared paints and draw. end restores the canvas to the saved count. Every drawing call needs
 * an active frame, because canvas is null outside one. The pixel size of the last frame stays
 * after end, for mapPoint and the size getters. The shared paints and rect make an instance usable
 * by one thread at a time.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Renderer of the HUD views and SVG buttons.
 * <p>
 * Between {@link #begin(Canvas)} and {@link #end()} all drawing is in HUD units: the origin is the
 * centre of the view, y grows downwards, and the view is {@value #UNITS_HIGH} units high whatever
 * its size in pixels; the width in units follows the view's aspect ratio. Colours are ARGB ints,
 * sizes of fonts, lines and text are HUD units too.
 */
public class HudCanvas {
    /**
     * Height of every view in HUD units.
     */
    public static final float UNITS_HIGH = 480.0f;

    /**
     * Set by begin and cleared by end; drawing calls made outside a frame throw a
     * NullPointerException.
     */
    private Canvas canvas;
    /**
     * restoreToCount with this count also undoes any save calls a caller left unbalanced.
     */
    private int baseSaveCount;
    private float pixelWidth;
    private float pixelHeight;
    /**
     * Pixels per HUD unit. Example: a view 960 px high gives 2.0, so a 1280 px width is 640 units.
     */
    private float unitScale = 1.0f;

    /**
     * Each paint is reconfigured on every call and returned shared, so a paint is valid only until
     * the next drawing call.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused for every drawing call that takes a box, which avoids an allocation per call.
     */
    private final RectF rect = new RectF();

    public HudCanvas() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // --
    // Frame
    // --

    /**
     * Starts a frame on the view's canvas. The view's size is the canvas size when the view draws
     * on its own (hardware) canvas, and its clip otherwise: a parent drawing in software clips
     * each child to its bounds.
     */
    public void begin(Canvas canvas) {
        this.canvas = canvas;
        if (canvas.isHardwareAccelerated()) {
            pixelWidth = canvas.getWidth();
            pixelHeight = canvas.getHeight();
        } else {
            Rect clip = canvas.getClipBounds();
            pixelWidth = clip.right;
            pixelHeight = clip.bottom;
        }
        // A zero height keeps a scale of 1, so the divisions in mapPoint and the size getters
        // never divide by zero. Example: 480 px high gives exactly 1.
        unitScale = pixelHeight > 0 ? pixelHeight / UNITS_HIGH : 1.0f;

        // The save comes before the transform, so end and reset can remove the transform together
        // with everything drawn after it.
        baseSaveCount = canvas.save();
        applyBaseTransform();
    }

    public void end() {
        // A second end, or an end without begin, does nothing.
        if (canvas != null) {
            canvas.restoreToCount(baseSaveCount);
            canvas = null;
        }
    }

    /**
     * Drops every transform and clip made since {@link #begin(Canvas)}.
     */
    public void reset() {
        // Needs an active frame. restoreToCount pops the old save, so a new save count is taken
        // before the base transform is applied again.
        canvas.restoreToCount(baseSaveCount);
        baseSaveCount = canvas.save();
        applyBaseTransform();
    }

    private void applyBaseTransform() {
        // The translation is done before the scale, so it is in pixels and centres the origin at
        // any size.
        canvas.translate(pixelWidth / 2.0f, pixelHeight / 2.0f);
        canvas.scale(unitScale, unitScale);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * The display density (pixels per dp).
     */
    public float getDensity() {
        // Taken from the system resources, not from the view's context.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps a touch point in view pixels to HUD units, using the size of the last frame; null
     * before the first frame.
     */
    public PointF mapPoint(float x, float y) {
        // pixelHeight stays 0 until the first begin, which is why null marks the case with no
        // frame yet.
        if (pixelHeight <= 0) {
            return null;
        }
        // Example: in a 1280×960 view (scale 2), a touch at (640, 480) maps to (0, 0), and a touch
        // at (0, 0) maps to (-320, -240).
        return new PointF((x - pixelWidth / 2.0f) / unitScale, (y - pixelHeight / 2.0f) / unitScale);
    }

    public float getWidth() {
        // Example: a 1280×960 view is 640 units wide and 480 high, with half-sizes of 320 and 240.
        return pixelWidth / unitScale;
    }

    public float getHeight() {
        return pixelHeight / unitScale;
    }

    public float getHalfWidth() {
        return getWidth() / 2.0f;
    }

    public float getHalfHeight() {
        return getHeight() / 2.0f;
    }

    // --
    // Transforms
    // --

    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    public void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }

    /**
     * HUD angles start at 9 o'clock: after rotate(a) the local +y axis points along a, so 0 is
     * left, 90 up and 180 right (the dials, gauges and the horizon are drawn this way).
     */
    public void rotate(float degrees) {
        // Rotations add to the current transform until restore or reset.
        canvas.rotate(degrees + 90);
    }

    public void clipRect(float left, float top, float right, float bottom) {
        // The corners are sorted first, so reversed edges still clip. Example: (10, 0, -10, 5)
        // clips from -10 to 10 across.
        canvas.clipRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    // --
    // Fills
    // --

    public void fillColor(int color) {
        // drawColor covers the whole clip, whatever the transform. It blends with the default
        // mode, so a translucent colour tints rather than replaces.
        canvas.drawColor(color);
    }

    public void drawBackground(int color) {
        canvas.drawColor(color);
    }

    public void fillRect(float left, float top, float right, float bottom, int color) {
        canvas.drawRect(left, top, right, bottom, fill(color));
    }

    public void drawRoundRect(float left, float top, float right, float bottom, float radius, int color) {
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, fill(color));
    }

    public void drawCircle(float x, float y, float radius, int color) {
        // drawCircle and fillCircle both fill; neither strokes.
        canvas.drawCircle(x, y, radius, fill(color));
    }

    public void fillCircle(float x, float y, float radius, int color) {
        canvas.drawCircle(x, y, radius, fill(color));
    }

    public void drawPath(Path path, int color) {
        canvas.drawPath(path, fill(color));
    }

    public void fillPath(Path path, int color) {
        canvas.drawPath(path, fill(color));
    }

    /**
     * Fills the path moved by (x, y).
     */
    public void drawPath(Path path, float x, float y, int color) {
        // The save and restore keep the offset to this one path.
        canvas.save();
        canvas.translate(x, y);
        canvas.drawPath(path, fill(color));
        canvas.restore();
    }

    public void drawPathAt(Path path, float x, float y, int color) {
        drawPath(path, x, y, color);
    }

    public void drawBitmap(Bitmap bitmap, float left, float top, float right, float bottom) {
        // A null bitmap draws nothing.
        if (bitmap == null) {
            return;
        }
        rect.set(left, top, right, bottom);
        // A null source rectangle means the whole bitmap is stretched to fill the box.
        canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
    }

    // --
    // Strokes
    // --

    public void drawLine(float x1, float y1, float x2, float y2, float width, int color) {
        // With the round cap, each end reaches half the width beyond its point.
        canvas.drawLine(x1, y1, x2, y2, stroke(width, color));
    }

    /**
     * Strokes the arc of the oval in the given box, angles in degrees clockwise from 3 o'clock.
     */
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, float width, int color) {
        rect.set(left, top, right, bottom);
        // useCenter is false, so only the curve is stroked, with no lines to the centre.
        canvas.drawArc(rect, startAngle, sweepAngle, false, stroke(width, color));
    }

    // --
    // Gradients
    // --

    /**
     * Fills the full height between two x positions with a horizontal gradient.
     */
    public void drawGradient(float from, float to, float[] stops, int[] colors) {
        drawHorizontalGradient(from, to, stops, colors);
    }

    public void drawHorizontalGradient(float left, float right, float[] stops, int[] colors) {
        // A fresh paint is used so the shader does not stay on the shared fill paint. This paint
        // has no anti-alias flag.
        Paint paint = new Paint();
        // colors and stops must have the same length, or LinearGradient throws. CLAMP repeats the
        // end colours beyond the two positions.
        paint.setShader(new LinearGradient(left, 0, right, 0, colors, stops, Shader.TileMode.CLAMP));
        // The band spans the view's height in HUD units, so it covers the full view only under the
        // base transform.
        canvas.drawRect(left, -getHalfHeight(), right, getHalfHeight(), paint);
    }

    /**
     * Fills the full width between two y positions with a vertical gradient.
     */
    public void drawVerticalGradient(float top, float bottom, float[] stops, int[] colors) {
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, top, 0, bottom, colors, stops, Shader.TileMode.CLAMP));
        // The band spans the view's width in HUD units, so it covers the full view only under the
        // base transform.
        canvas.drawRect(-getHalfWidth(), top, getHalfWidth(), bottom, paint);
    }

    // --
    // Text
    // --

    public void drawText(String text, float x, float y, Paint.Align align, FontStyle font, int color) {
        canvas.drawText(text, x, y, text(align, font, color, 0));
    }

    /**
     * Draws the text turned by the given degrees around its anchor point.
     */
    public void drawText(String text, float x, float y, float rotation, Paint.Align align, FontStyle font, int color) {
        canvas.save();
        // Turns around the anchor by plain Android degrees (clockwise), not by the offset
        // convention of rotate().
        canvas.rotate(rotation, x, y);
        canvas.drawText(text, x, y, text(align, font, color, 0));
        canvas.restore();
    }

    public void drawRotatedText(String text, float x, float y, float rotation, Paint.Align align, FontStyle font, int color) {
        drawText(text, x, y, rotation, align, font, color);
    }

    /**
     * Draws the text with extra space (HUD units) between its letters.
     */
    public void drawTextSpaced(String text, float x, float y, float spacing, Paint.Align align, FontStyle font, int color) {
        canvas.drawText(text, x, y, text(align, font, color, spacing));
    }

    /**
     * The advance box of the text: from 0 to its width, and from the font's ascent to its descent.
     */
    public RectF measureText(String text, FontStyle font) {
        // The colour does not affect the measurement, so 0 is passed.
        Paint paint = text(Paint.Align.LEFT, font, 0, 0);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The ascent is negative, so the box's top lies above the baseline.
        return new RectF(0, metrics.ascent, paint.measureText(text), metrics.descent);
    }

    /**
     * The ink bounds of the text drawn at (0, 0).
     */
    public Rect getTextBounds(String text, FontStyle font) {
        Rect bounds = new Rect();
        // The bounds are relative to the baseline at the origin, so top is usually negative.
        text(Paint.Align.LEFT, font, 0, 0).getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    // --
    // Paints
    // --

    private Paint fill(int color) {
        fillPaint.setColor(color);
        return fillPaint;
    }

    private Paint stroke(float width, int color) {
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);
        return strokePaint;
    }

    private Paint text(Paint.Align align, FontStyle font, int color, float spacing) {
        // Only the style's typeface and size are used; its colour field is ignored in favour of
        // the argument.
        textPaint.setTypeface(font.typeface);
        textPaint.setTextSize(font.size);
        textPaint.setTextAlign(align);
        textPaint.setColor(color);
        // Android takes letter spacing in ems. Example: 4 units at size 20 gives 0.2. A size of 0
        // gives no spacing, which avoids dividing by zero.
        textPaint.setLetterSpacing(font.size > 0 ? spacing / font.size : 0);
        return textPaint;
    }
}
