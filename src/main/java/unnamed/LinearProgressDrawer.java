package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

/**
 * Draws a horizontal track and indicator around the canvas origin. prepareCanvas must run first,
 * because it sets trackWidth, trackHeight and cornerRadius for the other draw calls.
 */
public final class LinearProgressDrawer extends DrawingDelegate<LinearProgressIndicatorSpec> {

    /** Width of the track, taken from the canvas clip bounds. */
    public float trackWidth = 300f;

    /** The rounded corner radius for the track and the indicator. */
    public float cornerRadius;

    /** The height of the track and the indicator. */
    public float trackHeight;


    public LinearProgressDrawer(@ApiMarker LinearProgressIndicatorSpec spec) {
        super(spec);
    }


    @Override
    public void prepareCanvas(@ApiMarker Canvas canvas, @FloatRange(from = 0.0, to = 1.0) float boundWidth) {

        Rect clipBounds = canvas.getClipBounds();

        trackWidth = clipBounds.width();

        // The translate below also adds half of any clip height beyond spec.a. For example, clip
        // height 20 with spec.a 8 moves the centre down by 6.
        final float trackThickness = spec.a;


        // Prepares the canvas by translating it to draw in the correct location and clipping it
        // to the track area.
        // First translate the drawing region to center of the bound rectangle.
        canvas.translate(
                clipBounds.left + clipBounds.width() / 2f, clipBounds.top + clipBounds.height() / 2f
                        + Math.max(0f, (clipBounds.height() - spec.a) / 2f) );

        // Flip the canvas horizontally when the spec asks for it.
        if (spec.i) {
            canvas.scale(-1f, 1f);
        }

        // Flip the canvas vertically while showing or hiding in the configured direction.
        if ((drawable.isShowing() && spec.e == 1)
                || (drawable.isHiding() && spec.f_3 == 2)) {
            canvas.scale(1f, -1f);
        }

        if (drawable.isShowing() || drawable.isHiding()) {
            // Runs after any vertical flip, so a flip reverses the shift. With boundWidth 1 there
            // is no shift; with spec.a 8 and boundWidth 0 the shift is -4.
            canvas.translate(0, trackThickness * (boundWidth - 1) / 2);
        }

        // Clip the canvas to the track area.
        canvas.clipRect(
                -trackWidth / 2, -trackThickness / 2, trackWidth / 2, trackThickness / 2);



        // Scale the track height and corner radius with the given fraction.
        trackHeight = spec.a * boundWidth;
        // Both values scale linearly with boundWidth, so 0.5 halves them. fillIndicator and
        // drawTrack read these fields.
        cornerRadius = spec.b * boundWidth;
    }



    @Override
    public void fillIndicator(@ApiMarker Canvas canvas, @ApiMarker Paint paint, @FloatRange(from = 0.0, to = 1.0) float startFraction, @FloatRange(from = 0.0, to = 1.0) float endFraction, @ColorInt int color) {
        // Equal fractions give an empty bar, so nothing is drawn and the paint is left untouched.
        if (startFraction == endFraction) {
            return;
        }

        // Fractions map onto the width minus both corners, and right adds the corners back. With
        // trackWidth 300 and cornerRadius 10, fractions 0 to 1 span -150 to 150, and endFraction
        // 0.5 ends at 10.
        float totalMovableWidth = trackWidth - cornerRadius * 2;
        float indicatorWidth = totalMovableWidth;
        float left = -trackWidth / 2 + (startFraction * indicatorWidth);
        float right = -trackWidth / 2 + (endFraction * indicatorWidth) + cornerRadius * 2;


        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);

        canvas.drawRoundRect(
                new RectF(left, -trackHeight / 2, right, trackHeight / 2),
                cornerRadius,
                cornerRadius,
                paint);

    }

    @Override
    public void drawTrack(@ApiMarker Canvas canvas, @ApiMarker Paint paint) {
        // The track colour takes the drawable's current alpha.
        int color = ColorAlphaUtils.withAlpha(spec.d, drawable.getAlpha());

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRoundRect(
                new RectF(-trackWidth / 2, -trackHeight / 2, trackWidth / 2, trackHeight / 2),
                cornerRadius,
                cornerRadius,
                paint);



    }

    @Override
    public int getPreferredWidth() {
        return -1;
    }

    @Override
    public int getPreferredHeight() {
        return (spec).a;
    }
}
