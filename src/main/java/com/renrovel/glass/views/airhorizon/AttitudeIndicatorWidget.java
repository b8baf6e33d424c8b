/*
 * Draws a roll-and-pitch attitude display: a pitch ladder shifted and rotated by the animated
 * pitch and roll, then a fixed arc with roll ticks and a boxed readout of the current roll.
 * setOrientation stores the latest reading and, through updateAnimation, starts animations toward
 * clamped targets. getPitch and getRoll return the animated current values that all drawing uses.
 * Line styling comes from one shared linePaint and label colour from labelPaint. Each paint getter
 * reconfigures that shared object, so its stroke width and colour must be read before the next
 * getter call.
 */
package com.renrovel.glass.views.airhorizon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;

import com.renrovel.glass.views.base.HudView;

import unnamed.Orientation;
import unnamed.FontStyle;
import unnamed.MathUtils;
import unnamed.HudCanvas;

public class AttitudeIndicatorWidget extends HudView {

	public static final float THIN_STROKE_WIDTH = 2;
	public static final float THICK_STROKE_WIDTH = 4;
	public static final float TICK_LENGTH = 14;

	public static final float HORIZON_OFFSET = 66;

	public static final float ROLL_TEXT_SIZE = 27;
	public static final float ROLL_BOX_HALF_HEIGHT = ROLL_TEXT_SIZE / 2;
	public static final float OUTLINE_STROKE_WIDTH = 1;
	public static final float LABEL_TEXT_SIZE = 19;
	public static final float PITCH_SCALE = 2.5f;
	public static final float OUTER_RADIUS = 115;

	public static final int OPAQUE_ALPHA = 255;
	/**
	 * Alphas are whole steps: 255 * 0.7 = 178.5 truncates to 178, LOW_ALPHA comes to 76 and
	 * FAINT_ALPHA to 25.
	 */
	public static final int MEDIUM_ALPHA = (int) (OPAQUE_ALPHA * 0.7f);
	public static final int LOW_ALPHA = (int) (OPAQUE_ALPHA * 0.3f);
	public static final int FAINT_ALPHA = (int) (OPAQUE_ALPHA * 0.1f);

	/**
	 * A reading no more than 2 degrees away from the current animated value starts no new
	 * animation.
	 */
	public static final float MIN_DELTA = 2;
	/**
	 * Band width in degrees for getLadderPaint and getLabelPaint: a delta under 5 is highlighted,
	 * and the bands up to 15 and up to 25 fade step by step.
	 */
	public static final float NEAR_DEGREES = 5;

	public static final int DARK_GREY = 0xFF1E1E1E;
	public static final int GREY = 0xFF979797;
	public static final int WHITE = 0xFFFFFFFF;
	public static final int AMBER = 0xFFFA4B2A;

	public static final RectF HORIZON_CIRCLE = new RectF(-114, -114, 114, 114);
	public static final RectF ROLL_BOX = new RectF(-33, -ROLL_BOX_HALF_HEIGHT, 33, ROLL_BOX_HALF_HEIGHT);
	public static final PointF ROLL_POINTER_POSITION = new PointF(0, 85);

	public static final float SKY_RADIUS = 90;

	public static final Paint TEXT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Text offsets keyed by signed rung index, from -8 to 8 without 0, filled once in the static
	 * block.
	 */
	public static final SparseArray<Point> LABEL_OFFSETS = new SparseArray<>();

	public static Path clipPath;

	public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Copy of TEXT_PAINT, so it starts white at LABEL_TEXT_SIZE but can be restyled per label
	 * without touching the shared static paint.
	 */
	public final Paint labelPaint = new Paint(TEXT_PAINT);
	public final Bitmap buffer = Bitmap.createBitmap(230, 360, Bitmap.Config.ARGB_8888);
	public final Canvas bufferCanvas = new Canvas(buffer);

	public AnimatedValue pitchState = new AnimatedValue(0, 80);
	public AnimatedValue rollState = new AnimatedValue(0, 80);

	public Orientation orientation = Orientation.DEFAULT;

	public FontStyle typeface;

	static {
		TEXT_PAINT.setColor(WHITE);
		// The size has to be set before measuring below, because getTextBounds depends on it.
		TEXT_PAINT.setTextSize(LABEL_TEXT_SIZE);

		final Rect minusTextBounds = new Rect();
		TEXT_PAINT.getTextBounds("-", 0, 1, minusTextBounds);
		for (int i = 1; i < 9; i++) {
			String text = String.valueOf(i * 10);
			Rect bounds = new Rect();
			TEXT_PAINT.getTextBounds(text, 0, text.length(), bounds);

			// Negating the bounds centre puts the centre of the text's box on the draw point, so
			// bounds centred at (11, -7) give offset (-11, 7). Negative keys also move left by the
			// width of the minus sign, since their labels start with '-'.
			LABEL_OFFSETS.put(i, new Point(-bounds.centerX(), -bounds.centerY()));
			LABEL_OFFSETS.put(-i, new Point(-bounds.centerX() - minusTextBounds.width(), -bounds.centerY()));
		}
	}

	public AttitudeIndicatorWidget(Context context) {
		super(context);
		initFont();
	}

	@Override
	public void drawContent(HudCanvas canvas) {
		bufferCanvas.drawColor(Color.BLACK);
		// The ladder is drawn first so the arc, ticks and roll box paint over it.
		drawPitchLadder(canvas);

		canvas.save();

		// The arc starts at 30 degrees and sweeps 210 degrees in the negative direction, using the
		// thin grey stroke.
		canvas.drawArc(HORIZON_CIRCLE.left, HORIZON_CIRCLE.top, HORIZON_CIRCLE.right, HORIZON_CIRCLE.bottom, 30, -210,
				getStrokePaint().getStrokeWidth(), getStrokePaint().getColor());

		//Рисуем верхнюю скобу и деления
		canvas.save();
		canvas.rotate(-150);
		// Each pass draws a pair of ticks at opposite ends of the current x axis and then turns 60
		// degrees, so pair i sits at -150 - 60*i degrees; pass i = 5 only rotates and draws
		// nothing.
		for (int i = 0; i < 6; i++) {
			if (i != 5) {
				// getTickPaint is called again for each argument and recomputes the same state, so
				// width and colour belong to the same tick.
				canvas.drawLine(
						-110,
						0,
						-96,
						0,
						getTickPaint(i, true).getStrokeWidth(),
						getTickPaint(i, true).getColor());
				canvas.drawLine(
						110,
						0,
						96,
						0,
						getTickPaint(i, false).getStrokeWidth(),
						getTickPaint(i, false).getColor());
			}
			canvas.rotate(-60);
		}
		canvas.restore();

		//Рисуем значение вращения по крену
		canvas.save();
		canvas.translate(ROLL_POINTER_POSITION.x, ROLL_POINTER_POSITION.y);

		// The corner radius equals half the box height, so both ends are fully rounded.
		canvas.drawRoundRect(
				ROLL_BOX.left,
				ROLL_BOX.top,
				ROLL_BOX.right,
				ROLL_BOX.bottom,
				ROLL_BOX_HALF_HEIGHT,
				getRollBoxPaint().getColor());

		final Paint textPaint = getRollTextPaint();
		// The cast truncates toward zero, so a roll of -12.7 shows as -12.
		final String rollText = String.valueOf((int)getRoll());
		final Rect textRect = new Rect();
		textPaint.getTextBounds(rollText, 0, rollText.length(), textRect);
		// Offsetting by the negated bounds centre centres the text on the box, which sits at
		// ROLL_POINTER_POSITION after the translate.
		canvas.drawText(
				rollText,
				-textRect.centerX(),
				-textRect.centerY(),
				Paint.Align.LEFT,
				typeface,
				textPaint.getColor());
		canvas.restore();
		// Closes the save made before the arc.
		canvas.restore();
	}

	/**
	 * Restyles the shared linePaint as a thin, round-capped grey stroke; setColor with a 0xFF
	 * colour also wipes any alpha left by earlier getters.
	 */
	public final Paint getStrokePaint() {
		linePaint.setColor(0xFF3F3F3F);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(THIN_STROKE_WIDTH);
		return linePaint;
	}

	public final Paint getOpaquePaint() {
		linePaint.setAlpha(255);
		return linePaint;
	}

	public final void drawPitchLadder(HudCanvas canvas) {
		canvas.save();

		float pitch = getPitch();
		float roll = getRoll();

		roll -= 90;

		// Pitch is turned into pixels and rounded, so 12.3 degrees becomes 30.75 and then 31.
		pitch = (float)Math.round(pitch * PITCH_SCALE);

		// With the -90 shift, roll 0 and pitch 10 give a scaled pitch of 25, offsetX = 25 *
		// sin(-90°) = -25 and offsetY = 0.
		float offsetX = (float)((pitch) * (Math.sin(roll * Math.PI / 180)));
		float offsetY = (float)((pitch) * (Math.cos(roll * Math.PI / 180)));

		// The cosine term goes to x and the sine term to y, so the example above moves the ladder
		// by (0, -25).
		canvas.translate(offsetY, offsetX);

		canvas.rotate(roll);

		linePaint.setColor(GREY);

		// The horizon line stands for 0 degrees, so it is highlighted while the animated pitch is
		// within 5 degrees of level.
		Paint p0 = getLadderPaint(getPitch(), 0);

		// Lines are clipped to a circle of SKY_RADIUS around the center
		float dX0 = (float) Math.sqrt(SKY_RADIUS * SKY_RADIUS - offsetX * offsetX);
		// With offsetX = -25 the half-length is sqrt(8100 - 625), about 86.5. When |offsetX|
		// exceeds SKY_RADIUS the value under the root is negative and Math.sqrt returns NaN.
		canvas.drawLine(
				-dX0,
				0,
				dX0,
				0,
				p0.getStrokeWidth(),
				p0.getColor());

		for (int i = 1; i < 9; i++) {

			// Rung i stands for -10*i degrees and sits at -25*i pixels, so i = 3 gives sY = -30
			// and tmpY = -75.
			float sY = i * -10;
			float tmpY = sY * PITCH_SCALE;

			// Adding offsetX keeps the rung's end on the radius-90 circle after the ladder has
			// been shifted.
			float dX1 = (float) Math.sqrt(SKY_RADIUS * SKY_RADIUS - (tmpY + offsetX) * (tmpY + offsetX));

			// Both halves stop 23 pixels from the centre, leaving a 46-pixel gap in the middle of
			// each rung.
			float dX2 = 23;

			Paint p1 = getLadderPaint(getPitch(), sY);

			canvas.drawLine(
					-dX1,
					tmpY,
					-dX2,
					tmpY,
					p1.getStrokeWidth(),
					p1.getColor());
			canvas.drawLine(
					dX2,
					tmpY,
					dX1,
					tmpY,
					p1.getStrokeWidth(),
					p1.getColor());

			// The label goes near the centre gap, 10 pixels right of its centring offset, at the
			// rung's height.
			Point labelOffset = LABEL_OFFSETS.get(i);
			canvas.drawText(
					String.valueOf(10 * i),
					labelOffset.x + 10,
					tmpY + labelOffset.y,
					Paint.Align.CENTER,
					typeface,
					getLabelPaint(getPitch(), sY).getColor());
		}
		// This pass mirrors the first for i = -1 to -8, giving angles of +10 to +80 and negative
		// label text whose offsets include the minus sign.
		for (int i = -1; i > -9; i--) {

			float sY = i * -10;
			float tmpY = sY * PITCH_SCALE;

			float dX1 = (float) Math.sqrt(SKY_RADIUS * SKY_RADIUS - (tmpY + offsetX) * (tmpY + offsetX));

			float dX2 = 23;

			Paint p1 = getLadderPaint(getPitch(), sY);

			canvas.drawLine(
					-dX1,
					tmpY,
					-dX2,
					tmpY,
					p1.getStrokeWidth(),
					p1.getColor());
			canvas.drawLine(
					dX2,
					tmpY,
					dX1,
					tmpY,
					p1.getStrokeWidth(),
					p1.getColor());

			Point labelOffset = LABEL_OFFSETS.get(i);
			canvas.drawText(
					String.valueOf(10 * i),
					labelOffset.x + 10,
					tmpY + labelOffset.y,
					Paint.Align.CENTER,
					typeface,
					getLabelPaint(getPitch(), sY).getColor());
		}
		canvas.restore();
	}

	public final Paint getLadderPaint(float currentAngle, float lineAngle) {
		// Pitch 12 against rung 10 gives a delta of 2, drawn amber, thick and opaque; against rung
		// -10 it gives 22, drawn at LOW_ALPHA. Which band a delta of exactly 5, 15 or 25 falls
		// into depends on the bounds used by MathUtils.isInRange.
		float delta = Math.abs(currentAngle - lineAngle);

		// Colour, cap and width are reset first so a highlight left on the shared paint by the
		// previous rung is undone.
		linePaint.setColor(GREY);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(THIN_STROKE_WIDTH);

		if (delta < NEAR_DEGREES) {
			linePaint.setColor(AMBER);
			// Alpha is set after setColor because setColor replaces alpha as well.
			linePaint.setAlpha(OPAQUE_ALPHA);
			linePaint.setStrokeCap(Paint.Cap.BUTT);
			linePaint.setStrokeWidth(THICK_STROKE_WIDTH);
		} else if (MathUtils.isInRange(delta, NEAR_DEGREES, NEAR_DEGREES * 3)) {
			linePaint.setAlpha(MEDIUM_ALPHA);
		} else if (MathUtils.isInRange(delta, NEAR_DEGREES * 3, NEAR_DEGREES * 5)) {
			linePaint.setAlpha(LOW_ALPHA);
		} else {
			linePaint.setAlpha(FAINT_ALPHA);
		}
		return linePaint;
	}

	public final Paint getLabelPaint(float currentAngle, float labelAngle) {
		// Uses the same bands as getLadderPaint, but the highlight is white instead of amber and
		// only colour and alpha change.
		float delta = Math.abs(currentAngle - labelAngle);

		labelPaint.setColor(GREY);
		labelPaint.setTextSize(LABEL_TEXT_SIZE);

		if (delta < NEAR_DEGREES) {
			labelPaint.setColor(WHITE);
			labelPaint.setAlpha(OPAQUE_ALPHA);
		} else if (MathUtils.isInRange(delta, NEAR_DEGREES, NEAR_DEGREES * 3)) {
			labelPaint.setAlpha(MEDIUM_ALPHA);
		} else if (MathUtils.isInRange(delta, NEAR_DEGREES * 3, NEAR_DEGREES * 5)) {
			labelPaint.setAlpha(LOW_ALPHA);
		} else {
			labelPaint.setAlpha(FAINT_ALPHA);
		}
		return labelPaint;
	}

	public final void initFont() {
		typeface = FontStyle.create(getContext(), 18);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	public void updateAnimation() {
		// The raw reading is compared before clamping and the clamped value becomes the target.
		// For example, roll 50 against a current 40 differs by 10, which is more than 2, so
		// rollState animates toward 40.
		if (Math.abs(pitchState.current - orientation.pitch) > MIN_DELTA) {
			animateValue(pitchState, MathUtils.clamp(orientation.pitch, -60, 60));
		}
		if (Math.abs(rollState.current - orientation.roll) > MIN_DELTA) {
			animateValue(rollState, MathUtils.clamp(orientation.roll, -40, 40));
		}
	}

	public final Paint getTickPaint(int tickIndex, boolean leftTick) {
		linePaint.setColor(GREY);
		linePaint.setStrokeCap(Paint.Cap.BUTT);
		linePaint.setStrokeWidth(THIN_STROKE_WIDTH);

		// drawContent asks only for indices 0 to 4; indices 0 and 4 are drawn grey at LOW_ALPHA.
		if (tickIndex == 0 || tickIndex == 4 || tickIndex == 6) {
			linePaint.setAlpha(LOW_ALPHA);
		} else {

			if (tickIndex == 1 || tickIndex == 3) {
				// Index 1 turns amber and thick for a roll from -40 to -16 inclusive, and index 3
				// for a roll from 16 to 40.
				if (tickIndex == 1) {
					linePaint.setAlpha(MEDIUM_ALPHA);
					linePaint.setColor(GREY);
					linePaint.setStrokeWidth(THIN_STROKE_WIDTH);
					if (getRoll() <= -16 && getRoll() >= -40) {
						linePaint.setColor(AMBER);
						linePaint.setStrokeWidth(THICK_STROKE_WIDTH);
					} else {
						linePaint.setColor(GREY);
						linePaint.setStrokeWidth(THIN_STROKE_WIDTH);
					}
				} else {
					linePaint.setAlpha(MEDIUM_ALPHA);
					linePaint.setColor(GREY);
					linePaint.setStrokeWidth(THIN_STROKE_WIDTH);
					if (getRoll() >= 16 && getRoll() <= 40) {
						linePaint.setColor(AMBER);
						linePaint.setStrokeWidth(THICK_STROKE_WIDTH);
					} else {
						linePaint.setColor(GREY);
						linePaint.setStrokeWidth(THIN_STROKE_WIDTH);
					}

				}

			} else {
				// Index 2 is opaque, and it is amber and thick while |roll| is under 16, grey and
				// thin otherwise.
				linePaint.setAlpha(OPAQUE_ALPHA);
				if (Math.abs(getRoll()) < 16) {

					linePaint.setColor(AMBER);
					linePaint.setStrokeWidth(THICK_STROKE_WIDTH);
				} else {
					linePaint.setColor(GREY);
					linePaint.setStrokeWidth(THIN_STROKE_WIDTH);
				}
			}
		}
		return linePaint;
	}

	public final Paint getRollBoxPaint() {
		linePaint.setColor(DARK_GREY);
		linePaint.setAlpha(OPAQUE_ALPHA);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(OUTLINE_STROKE_WIDTH);
		return linePaint;
	}

	public final Paint getRollTextPaint() {
		labelPaint.setAlpha(OPAQUE_ALPHA);
		labelPaint.setColor(WHITE);
		labelPaint.setTextSize(LABEL_TEXT_SIZE);
		return labelPaint;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
		// Each new reading decides at once whether pitch and roll animations start.
		updateAnimation();
	}

	public float getPitch() {
		// Drawing uses this animated value, not the raw orientation reading.
		return pitchState.current;
	}

	public float getRoll() {
		return rollState.current;
	}
}
