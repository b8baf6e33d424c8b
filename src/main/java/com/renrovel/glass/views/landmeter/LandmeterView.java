/*
 * HUD view with two tilt gauges, pitch centred at x = -140 and roll at x = 140, each with a
 * rotating fill, a gauge bitmap, a needle, degree labels and two draggable red limit markers, plus
 * a status dot that blinks a warning colour once a limit is reached. setOrientation and every
 * limit setter go through updateIndicators, which animates the indicator and blend values that
 * drawContent reads. Touch editing runs findItems to hit-test the four markers, then onItemTouched
 * turns the touch into an angle, clamps it, stores it and notifies each registered
 * LandmeterListener.
 */
package com.renrovel.glass.views.landmeter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.SvgPathParser;
import unnamed.Orientation;
import unnamed.FontStyle;
import unnamed.ColorInterpolator;
import unnamed.MathUtils;
import unnamed.HudCanvas;

public class LandmeterView extends HudView {
    // < Colors >

    public final int greenColor = Color.parseColor("#16e083");
    public final int yellowColor = Color.parseColor("#ffcf29");
    public final int redColor = Color.parseColor("#ed1c24");

    // < Paths >

    public final Path needlePath = SvgPathParser.parse("M0,34L17,0l17,34v81H0V34z");

    /**
     * The same gauge bitmap is drawn under both gauges.
     */
    public final Bitmap gaugeBitmap;
    public final Bitmap pitchNeedleBitmap;
    public final Bitmap rollNeedleBitmap;

    public Orientation orientation = Orientation.DEFAULT;

    /**
     * Limits in degrees that trigger the warning; touch edits keep maxima in 5..40 and minima in
     * -40..-5.
     */
    public float pitchMaxDegrees = 40.0f;
    public float pitchMinDegrees = -40.0f;

    public float rollMaxDegrees = 40.0f;
    public float rollMinDegrees = -40.0f;

    /**
     * Values read through their current field in drawContent; blendFactor is animated to 1 while
     * any limit is reached and to 0 otherwise.
     */
    public AnimatedValue pitchIndicator;
    public AnimatedValue rollIndicator;
    public AnimatedValue blendFactor;

    public final FontStyle captionFont;
    public final FontStyle titleFont;
    public final FontStyle degreeFont;
    public final FontStyle smallDegreeFont;

    public final List<LandmeterListener> listeners = new ArrayList<>();

    public LandmeterView(Context context) {
        super(context);

        gaugeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.proximeter_main);
        pitchNeedleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.landmeter_needle_left);
        rollNeedleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.landmeter_needle_right);

        pitchIndicator = new AnimatedValue(0.0f, 80.0f);
        rollIndicator = new AnimatedValue(0.0f, 80.0f);

        blendFactor = new AnimatedValue(0.0f, 1.0f);

        degreeFont = FontStyle.forLabel(context, 18);
        smallDegreeFont = FontStyle.forLabel(context, 16);

        titleFont = FontStyle.forTitle(context, 18);
        captionFont = FontStyle.forTitle(context, 27);
    }

    @Override
    public void drawContent(HudCanvas canvas) {
        canvas.save();
        {
            canvas.translate(-140, 0);
            // Rotating by 90 minus the indicator angle turns the fill with the reading; at a
            // reading of 0 the canvas is turned a quarter turn.
            canvas.rotate(90 - this.pitchIndicator.current);

            // Progress Colored Parts
            canvas.fillRect(-120, -5, 120, 120, palette.primaryColor);
            // The yellow half is drawn second, so it covers the 5-unit strip where it overlaps the
            // primary half.
            canvas.fillRect(-120, -120, 120, 0, yellowColor);
        }
        canvas.restore();

        canvas.save();

        {
            canvas.translate(140, 0);
            canvas.rotate(90 - this.rollIndicator.current);

            // Progress Colored Parts
            canvas.fillRect(-120, 0, 120, 120, palette.primaryColor);
            canvas.fillRect(-120, -120, 120, 0, yellowColor);
        }

        canvas.restore();

        // Background
        {
            // Pitch
            canvas.save();

            canvas.translate(-140, 0);
            // Drawn after the fills so the gauge artwork lies over them.
            canvas.drawBitmap(gaugeBitmap, -140, -140, 140, 140);

            canvas.restore();

            // Roll
            canvas.save();

            canvas.translate(140, 0);
            canvas.drawBitmap(gaugeBitmap, -140, -140, 140, 140);

            // The four masks that follow repaint everything outside x -275..275 and y -135..135
            // with the background colour, trimming the rotated fill rectangles that would
            // otherwise show past the gauges; they must come after the fills and before the
            // needles and text.
            canvas.restore();

            // Left Part Mask
            canvas.fillRect(-canvas.getHalfWidth(), -canvas.getHalfHeight(), -275, canvas.getHalfHeight(), palette.backgroundColor);

            // Right Part Mask
            canvas.fillRect(275, -canvas.getHalfHeight(), canvas.getHalfWidth(), canvas.getHalfHeight(), palette.backgroundColor);

            // Lower and Upper Part Masks
            canvas.fillRect(-canvas.getHalfWidth(), 135, canvas.getHalfWidth(), canvas.getHalfHeight(), palette.backgroundColor);
            canvas.fillRect(-canvas.getHalfWidth(), -canvas.getHalfHeight(), canvas.getHalfWidth(), -135, palette.backgroundColor);
        }

        // < Needles >
        canvas.save();

        {
            canvas.translate(-140, 0);
            canvas.rotate(90 - this.pitchIndicator.current);
            // Scaling by -1 on both axes turns the needle bitmap half a turn on top of the
            // rotation it shares with its fill.
            canvas.scale(-1, -1);

            canvas.drawBitmap(pitchNeedleBitmap, -80, -80, 80, 80);
        }

        canvas.restore();
        canvas.save();

        {
            canvas.translate(140, 0);
            canvas.rotate(90 - this.rollIndicator.current);
            canvas.scale(-1, -1);

            canvas.drawBitmap(rollNeedleBitmap, -80, -80, 80, 80);
        }

        canvas.restore();

        // < Drawings >
        final String caption = getContext().getString(R.string.caps_title_landmeter);

        // The title is centred above the gauges at y -127, with each axis name below its gauge
        // centre at y 140.
        canvas.drawRotatedText(caption, 0f,
                -127f, 0, Paint.Align.CENTER, captionFont, palette.primaryColor);

        final String pitching = this.getContext().getString(R.string.title_pitching);
        canvas.drawRotatedText(pitching, -140f, 140f, 0, Paint.Align.CENTER, titleFont, palette.primaryColor);

        final String rolling = this.getContext().getString(R.string.title_rolling);
        canvas.drawRotatedText(rolling, 140f, 140f, 0, Paint.Align.CENTER, titleFont, palette.primaryColor);

        // < Degree Markers >
        final int distanceToValue = 135;
        // Each value is drawn three times: in a central column and beside each gauge.
        final int titleOffset = 6;
        final int[] notches = {-40, -30, -20, -10, 0, 10, 20, 30, 40};

        for (int i = 0; i < notches.length; i++) {
            int degrees = notches[i];
            // Central labels sit at y = 6 + degrees * 2.1 (-40 gives -78, 40 gives 90); side
            // labels sit 135 units from each gauge centre along the angle, e.g. 30 degrees puts
            // the left label near x -256.9, y 72.5 and the right one near x 256.9.
            float radians = (float) Math.toRadians(degrees);

            // Absolute value, so -30 and 30 both read 30.
            String stringValue = Integer.toString(Math.abs(degrees));

            // Central
            canvas.drawRotatedText(stringValue,
                    0, titleOffset + degrees * 2.1f,
                    0, Paint.Align.CENTER, degreeFont, palette.primaryColor);

            // Left
            canvas.drawRotatedText(stringValue,
                    (float) (-140 - Math.cos(radians) * distanceToValue),
                    (float) (Math.sin(radians) * distanceToValue + 5.0),
                    0, Paint.Align.RIGHT, smallDegreeFont, palette.primaryColor);

            // Right
            canvas.drawRotatedText(stringValue,
                    (float) (140 + Math.cos(radians) * distanceToValue),
                    (float) (Math.sin(radians) * distanceToValue + 5.0),
                    0, Paint.Align.LEFT, smallDegreeFont, palette.primaryColor);
        }

        // < Safe Warnings >
        {
            // Pitch Max
            canvas.save();
            {
                // Each marker is rotated about its gauge centre, moved 140 units out along the
                // rotated y axis and 6 across, then drawn at 0.37 scale with y flipped; pitch
                // markers rotate by minus the limit, roll markers by 180 minus it so they point
                // the opposite way.
                canvas.translate(-140, 0);
                canvas.rotate(-pitchMaxDegrees);

                canvas.translate(-6, 140);
                canvas.scale(0.37f, -0.37f);

                canvas.fillPath(needlePath, redColor);
            }
            canvas.restore();

            // Pitch Min
            canvas.save();
            {
                canvas.translate(-140, 0);
                canvas.rotate(-pitchMinDegrees);

                canvas.translate(-6, 140);
                canvas.scale(0.37f, -0.37f);

                canvas.fillPath(needlePath, redColor);
            }
            canvas.restore();

            // Roll Max
            canvas.save();
            {
                canvas.translate(140, 0);
                canvas.rotate(180 - rollMaxDegrees);

                canvas.translate(-6, 140);
                canvas.scale(0.37f, -0.37f);

                canvas.fillPath(needlePath, redColor);
            }
            canvas.restore();

            // Roll Min
            canvas.save();
            {
                canvas.translate(140, 0);
                canvas.rotate(180 - rollMinDegrees);

                canvas.translate(-6, 140);
                canvas.scale(0.37f, -0.37f);

                canvas.fillPath(needlePath, redColor);
            }
            canvas.restore();
        }

        // < Status >

        final boolean blinkState = Math.sin(Calendar.getInstance().get(Calendar.MILLISECOND) * 0.03f) > 0;
        // The sine of the current millisecond times 0.03 is positive for about half of each 209 ms
        // cycle, so the warning colour alternates between red and primary; it changes only when
        // the view is redrawn.
        final int glowColor = blinkState ? redColor : palette.primaryColor;

        canvas.fillCircle(0, 135, 16,
                ColorInterpolator.blend(greenColor, glowColor, blendFactor.current));
    }

    @Override
    public List<Item> findItems(PointF point) {
        // Every marker within 100 units of the touch is returned, so a touch near several yields
        // several items, indexed 1 to 4.
        List<Item> items = new ArrayList<>();

        // < Pitch Max >
        {
            final PointF pitchMax = pointForAngle(true, true, pitchMaxDegrees);
            final double pitchMaxDistance = Math.hypot(pitchMax.x - point.x, pitchMax.y - point.y);

            if (pitchMaxDistance <= 100.0f) {
                items.add(new Item(1, pitchMax));
            }
        }

        // < Pitch Min >
        {
            final PointF pitchMin = pointForAngle(true, false, pitchMinDegrees);
            final double pitchMinDistance = Math.hypot(pitchMin.x - point.x, pitchMin.y - point.y);

            if (pitchMinDistance <= 100.0f) {
                items.add(new Item(2, pitchMin));
            }
        }

        // < Roll Max >
        {
            final PointF rollMax = pointForAngle(false, true, rollMaxDegrees);
            final double rollMaxDistance = Math.hypot(rollMax.x - point.x, rollMax.y - point.y);

            if (rollMaxDistance <= 100.0f) {
                items.add(new Item(3, rollMax));
            }
        }

        // < Roll Min >
        {
            final PointF rollMin = pointForAngle(false, false, rollMinDegrees);
            final double rollMinDistance = Math.hypot(rollMin.x - point.x, rollMin.y - point.y);

            if (rollMinDistance <= 100.0f) {
                items.add(new Item(4, rollMin));
            }
        }

        return items;
    }

    @Override
    public void onItemTouched(Item item, PointF point) {
        // Maxima are clamped to 5..40 and minima to -40..-5, so a minimum always stays below its
        // maximum; each setter re-runs updateIndicators before listeners are told.
        if (item.index == 1) {
            float degrees = degreesFromTouch(true, true, point);

            degrees = MathUtils.clamp(degrees, 5.0f, 40.0f);

            setPitchMaxDegrees(degrees);

            notifyListeners();
        } else if (item.index == 2) {
            float degrees = degreesFromTouch(true, true, point);

            degrees = MathUtils.clamp(degrees, -40.0f, -5.0f);

            setPitchMinDegrees(degrees);

            notifyListeners();
        } else if (item.index == 3) {
            float degrees = degreesFromTouch(false, true, point);

            degrees = MathUtils.clamp(degrees, 5.0f, 40.0f);

            setRollMaxDegrees(degrees);

            notifyListeners();
        } else if (item.index == 4) {
            float degrees = degreesFromTouch(false, false, point);

            degrees = MathUtils.clamp(degrees, -40.0f, -5.0f);

            setRollMinDegrees(degrees);

            notifyListeners();
        }
    }

    /**
     * Marker position on a 140-unit radius around its gauge centre, with pitch mirrored in x and
     * roll mirrored in y; at 40 degrees pitch gives about (-247.2, 90.0) and roll about (247.2,
     * -90.0).
     */
    public final PointF pointForAngle(boolean pitch, boolean maximum, float degrees) {
        double radians = Math.toRadians(degrees);

        if (pitch) {
            return new PointF((float) (-140.0f - Math.cos(radians) * 140.0f),
                    (float) (Math.sin(radians) * 140.0f));
        } else {
            return new PointF((float) (140.0f + Math.cos(radians) * 140.0f),
                    (float) (Math.sin(radians) * -140.0f));
        }
    }

    /**
     * Inverse of pointForAngle: the touch is shifted to the gauge centre and the angle taken as
     * atan(-y / x); for pitch, (-247.2, 90.0) becomes (-107.2, 90.0) and gives 40 degrees. Results
     * stay inside -90..90, and x = 0 with a nonzero y gives ±90 through infinite division.
     */
    public final float degreesFromTouch(boolean pitch, boolean maximum, PointF point) {
        if (pitch) {
            final PointF localPoint = new PointF(point.x + 140.0f, maximum ? point.y : point.y);
            return (float) Math.toDegrees(Math.atan(-localPoint.y / localPoint.x));
        } else {
            final PointF localPoint = new PointF(point.x - 140.0f, maximum ? point.y : point.y);
            return (float) Math.toDegrees(Math.atan(-localPoint.y / localPoint.x));
        }
    }

    public final void notifyListeners() {
        // Iterates the live list, so a listener that adds or removes listeners inside onChanged
        // causes a ConcurrentModificationException.
        for (LandmeterListener i : listeners) {
            i.onChanged(this);
        }
    }

    public void updateIndicators() {
        // The alarm holds when either axis reaches or passes either limit; the comparisons are
        // inclusive.
        final boolean predicate =
                (orientation.pitch >= pitchMaxDegrees) ||
                (orientation.pitch <= pitchMinDegrees) ||
                (orientation.roll >= rollMaxDegrees) ||
                (orientation.roll <= rollMinDegrees);

        animateValue(this.blendFactor, predicate ? 1.0f : 0.0f);

        // Indicators retarget only when off by more than 2 degrees, and the target is clamped to
        // ±40: with current at 10, a pitch of 11.5 changes nothing, 13 animates to 13 and 55
        // animates to 40.
        if (Math.abs(this.pitchIndicator.current - this.orientation.pitch) > 2.0f) {
            animateValue(this.pitchIndicator, MathUtils.clamp(this.orientation.pitch, -40.0f, 40.0f));
        }

        if (Math.abs(this.rollIndicator.current - this.orientation.roll) > 2.0f) {
            animateValue(this.rollIndicator, MathUtils.clamp(this.orientation.roll, -40.0f, 40.0f));
        }
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;

        updateIndicators();
    }

    public void setPitchMaxDegrees(float pitchMaxDegrees) {
        // Every limit setter recomputes the alarm state at once.
        this.pitchMaxDegrees = pitchMaxDegrees;

        updateIndicators();
    }

    public void setPitchMinDegrees(float pitchMinDegrees) {
        this.pitchMinDegrees = pitchMinDegrees;

        updateIndicators();
    }

    public void setRollMaxDegrees(float rollMaxDegrees) {
        this.rollMaxDegrees = rollMaxDegrees;

        updateIndicators();
    }

    public void setRollMinDegrees(float rollMinDegrees) {
        this.rollMinDegrees = rollMinDegrees;

        updateIndicators();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public float getPitchMaxDegrees() {
        return pitchMaxDegrees;
    }

    public float getPitchMinDegrees() {
        return pitchMinDegrees;
    }

    public float getRollMaxDegrees() {
        return rollMaxDegrees;
    }

    public float getRollMinDegrees() {
        return rollMinDegrees;
    }

    public void addListener(LandmeterListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice; remove drops
        // one occurrence.
        listeners.add(listener);
    }

    public void removeListener(LandmeterListener listener) {
        listeners.remove(listener);
    }

    public void setOrintationChanget() {
        // Re-reads the stored orientation object, which picks up changes made to its fields in
        // place.
        updateIndicators();
    }

    public interface LandmeterListener {
        void onChanged(LandmeterView view);
    }
}
