/*
 * Renders a decimal value as an odometer row on a HudCanvas: each digit column rolls vertically to
 * its new digit, and the whole row slides sideways when the value drops below 1 or reaches 100.
 * While currentValue is 0, setValue places a value directly. Otherwise it starts a one-second
 * scroll animation whose update listener turns the gap between currentValue and targetValue into a
 * vertical offset for each column. When the scroll ends, its listener commits targetValue, zeroes
 * the offsets and may start a half-second shift or bounce animation that moves every column's
 * horizontal position. The end listeners of those animations toggle leadingZero or hundredsShown
 * and snap the positions, and drawContent reads all this shared state on every frame.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.renrovel.glass.views.base.HudView;

import unnamed.FontStyle;
import unnamed.HudCanvas;

/**
 * Odometer-style display: each digit is drawn as a column that rolls to the new value,
 * and the whole row shifts when a leading zero or a hundreds digit appears or disappears.
 */
public class OdoBaseView extends HudView {

    /**
     * Of these, only TOP_OFFSET is read: it pulls the rightmost column leftward from the centre by
     * a fixed 30 units.
     */
    public static final float DIGIT_GAP_SMALL = 20, DIGIT_GAP_LARGE = 70, TOP_OFFSET = 30, BOTTOM_OFFSET = 30;

    /**
     * A new scrollAnimator is built for each accepted value; setValue checks whether it is running
     * to decide whether to accept a new value.
     */
    public ValueAnimator scrollAnimator;
    public ValueAnimator shiftAnimator;
    public ValueAnimator bounceAnimator;

    /**
     * currentValue is the value the columns are centred on; it changes only in setValue's direct
     * path or when the scroll animation ends.
     */
    public float currentValue = 0;
    public float targetValue = 0;
    /**
     * digitStep is the horizontal distance between columns (18% of the width); digitHeight is the
     * height of one digit cell (45% of the height). Both are recomputed on every frame.
     */
    public float digitStep = 0;
    public float digitHeight = 0;
    /**
     * Font size for the digits; drawDigitColumn only ever lowers it, and the lowered size carries
     * over to later frames and to drawDot.
     */
    public float textSize = 300;
    /**
     * The *Y fields hold horizontal positions, passed as the x of canvas.translate, and each
     * *BaseY holds the resting x of its *Y. The *Offset fields are the vertical roll offsets of
     * the columns. The pairs are: tenths digit at onesY with tenthsOffset, hundredths at
     * onesAboveY with hundredthsOffset, units at tenthsY with unitsOffset, tens at hundredthsY
     * with tensOffset, hundreds at unitsY with hundredsOffset, thousands at tensY with
     * thousandsOffset, and the dot at dotY with dotOffset.
     */
    public float onesAboveY = 0;
    public float onesAboveBaseY = 0;
    public float hundredthsOffset = 0;
    public float onesY = 0;
    public float onesBaseY = 0;
    public float tenthsOffset = 0;
    public float tenthsY = 0;
    public float tenthsBaseY = 0;
    public float unitsOffset = 0;
    public float hundredthsY = 0;
    public float hundredthsBaseY = 0;
    public float tensOffset = 0;
    public float unitsY = 0;
    public float unitsBaseY = 0;
    public float hundredsOffset = 0;
    public float tensY = 0;
    public float tensBaseY = 0;
    public float thousandsOffset = 0;
    public float dotY = 0;
    public float dotBaseY = 0;
    public float dotOffset = 0;
    public float digitGap = 0;
    public float digitSpacing = 0;
    /**
     * leadingZero marks the layout shifted left by one digitStep so that a hundredths column
     * shows. hundredsShown marks the layout shifted right by 1.3 digitStep.
     */
    public boolean leadingZero = false;
    public boolean hundredsShown = false;
    /**
     * Despite its name, this flag only gates drawing of the decimal dot.
     */
    public boolean tensVisible = true;
    /**
     * Base positions are computed once, on the first frame; later size changes update digitStep
     * but not the base positions.
     */
    public boolean firstLayout = true;
    /**
     * Direction for the shift and bounce update listeners: true moves from the normal layout into
     * the shifted one for a shift, and back out of the shifted one for a bounce.
     */
    public boolean rollDown = true;
    public int digitColor = Color.WHITE;

    public OdoBaseView(Context context) {
        super(context);
    }
    @Override
    public void drawContent(HudCanvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        // Example with a 1000 x 400 canvas: digitStep = 180, digitHeight = 180.
        digitStep = width * 0.18f;
        digitHeight = height * 0.45f;

        if (firstLayout) {
            digitColor = theme.palette.primary;
            // The space above and below a centred digit, (400 - 180) / 2 = 110 in the example.
            // digitSpacing is half of it (55); upward rolls use digitSpacing and downward rolls
            // use digitGap.
            digitGap = (height - digitHeight) / 2;
            digitSpacing = digitGap / 2;
            // x of the tenths column. The shadows span -height/2..height/2, so the origin is taken
            // to be the canvas centre. In the example: 500 - 90 - 30 = 380.
            onesBaseY = onesBaseY = width / 2 - digitStep / 2 - TOP_OFFSET;
            onesY = onesBaseY;

            tenthsOffset = 0;
            // One step right of the tenths column (560 in the example), beyond the right edge at
            // 500 until a leading-zero shift moves it to 380.
            onesAboveBaseY = onesBaseY + digitStep;
            onesAboveY = onesAboveBaseY;

            hundredthsOffset = 0;
            // The extra 0.3 step leaves room for the dot: units sits at 380 - 234 = 146, and tens,
            // hundreds and thousands follow at -34, -214 and -394.
            tenthsBaseY = onesBaseY - digitStep * 1.3f;
            tenthsY = tenthsBaseY;

            unitsOffset = 0;
            hundredthsBaseY = tenthsBaseY - digitStep;
            hundredthsY = hundredthsBaseY;

            tensOffset = 0;
            unitsBaseY = hundredthsBaseY - digitStep;
            unitsY = unitsBaseY;

            hundredsOffset = 0;
            tensBaseY = unitsBaseY - digitStep;
            tensY = tensBaseY;

            thousandsOffset = 0;
            // Midway between the tenths and units columns: 380 - 117 = 263.
            dotBaseY = onesBaseY - digitStep * 0.65f;
            dotY = dotBaseY;

            dotOffset = 0;

            // Example: 0.42 shifts every column left by one step, so the hundredths column lands
            // at 380 and the tenths column at 200.
            leadingZero = currentValue < 1;
            if (leadingZero) {
                onesY = onesBaseY - digitStep;
                onesAboveY = onesAboveBaseY - digitStep;
                tenthsY = tenthsBaseY - digitStep;
                hundredthsY = hundredthsBaseY - digitStep;
                unitsY = unitsBaseY - digitStep;
                tensY = tensBaseY - digitStep;
                dotY = dotBaseY - digitStep;
            }

            // For a value of 100 or more, every column moves right by 1.3 digitStep (234). The
            // tenths column goes past the right edge, the units column takes its place, and the
            // dot is hidden.
            tensVisible = currentValue < 100;
            if (!tensVisible) {
                onesY = onesBaseY + Math.abs(tenthsBaseY - onesBaseY);
                onesAboveY = onesAboveBaseY + Math.abs(tenthsBaseY - onesBaseY);
                tenthsY = tenthsBaseY + Math.abs(tenthsBaseY - onesBaseY);
                hundredthsY = hundredthsBaseY + Math.abs(tenthsBaseY - onesBaseY);
                unitsY = unitsBaseY + Math.abs(tenthsBaseY - onesBaseY);
                tensY = tensBaseY + Math.abs(tenthsBaseY - onesBaseY);
                dotY = dotBaseY + Math.abs(tenthsBaseY - onesBaseY);
                hundredsShown = true;
            }
            firstLayout = false;
        }

        digitCount(currentValue);

        canvas.save();
        // The tenths column is always drawn; its vertical translation is the roll offset.
        canvas.translate(onesY, tenthsOffset);
        drawDigitColumn(canvas, getTenthsDigit(currentValue), false);
        canvas.restore();

        // The hundredths column exists only in the leading-zero layout, where it sits in the
        // rightmost visible slot.
        if (leadingZero) {
            canvas.save();
            canvas.translate(onesAboveY, hundredthsOffset);
            drawDigitColumn(canvas, getHundredthsDigit(currentValue), false);
            canvas.restore();
        }

        if (tensVisible) {
            canvas.save();
            canvas.translate(dotY, dotOffset);
            drawDot(canvas);
            canvas.restore();
        }

        canvas.save();
        canvas.translate(tenthsY, unitsOffset);
        drawDigitColumn(canvas, getUnitsDigit(currentValue), false);
        canvas.restore();

        // The tens column is left out in the leading-zero layout. Below 10 its centre digit is
        // hidden, so no leading 0 shows, but its neighbours are still drawn so that a 1 can roll
        // in when the value crosses 10.
        if (!leadingZero) {
            canvas.save();
            canvas.translate(hundredthsY, tensOffset);
            drawDigitColumn(canvas, getTensDigit(currentValue), currentValue < 10);
            canvas.restore();
        }

        // The hundreds column appears from just above 90 with a hidden 0 centre, so the 1 above it
        // can roll into view on the way to 100. The thousands column below uses the same scheme
        // from 900.
        if (!leadingZero && currentValue > 90) {
            canvas.save();
            canvas.translate(unitsY, hundredsOffset);
            drawDigitColumn(canvas, getHundredsDigit(currentValue), currentValue < 100);
            canvas.restore();
        }

        if (!leadingZero && currentValue > 900) {
            canvas.save();
            canvas.translate(tensY, thousandsOffset);
            drawDigitColumn(canvas, getThousandsDigit(currentValue), currentValue < 1000);
            canvas.restore();
        }

        //top shadow
        canvas.drawVerticalGradient(
                -canvas.getHeight() * 0.5f,
                -digitHeight / 2,
                new float[]{0.0f, 0.5f, 1.0f},
                new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT}
        );

        //bottom shadow
        canvas.drawVerticalGradient(
                digitHeight / 2,
                canvas.getHeight() * 0.5f,
                new float[]{0.0f, 0.5f, 1.0f},
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK}
        );

        // With every stop black, this paints an opaque 30-unit band ending at the right edge,
        // covering any column that slides that far right.
        canvas.drawHorizontalGradient(
                canvas.getWidth() * 0.5f - 30,
                canvas.getWidth() * 0.5f,
                new float[]{0.0f, 0.2f, 1.0f},
                new int[]{Color.BLACK, Color.BLACK, Color.BLACK}
        );

    }

    /**
     * Accepts a new value to display: directly while currentValue is 0, otherwise through a
     * one-second roll.
     */
    public void setValue(float value) {
        // Placing the value directly skips the roll, so a value arriving while the display reads 0
        // appears at once, in whatever layout fits it.
        if (currentValue == 0) {
            currentValue = value;
            // Once the layout is settled, the row is placed for the new value here, as the first
            // frame would place it.
            if (!firstLayout) {
                leadingZero = value < 1;
                hundredsShown = value >= 100;
                tensVisible = !hundredsShown;
                float shift = hundredsShown ? Math.abs(tenthsBaseY - onesBaseY) : leadingZero ? -digitStep : 0;
                onesY = onesBaseY + shift;
                onesAboveY = onesAboveBaseY + shift;
                tenthsY = tenthsBaseY + shift;
                hundredthsY = hundredthsBaseY + shift;
                unitsY = unitsBaseY + shift;
                tensY = tensBaseY + shift;
                dotY = dotBaseY + shift;
            }
            invalidate();
        } else if (scrollAnimator == null || !scrollAnimator.isRunning()) {
            targetValue = value;
            // The animated fraction runs from 0 to 1 over 1000 ms and is used by
            // scrollUpdateListener as a fraction of each column's roll distance.
            scrollAnimator = ValueAnimator.ofFloat(0, 1);
            scrollAnimator.setDuration(1000);
            scrollAnimator.setTarget(this);
            scrollAnimator.addUpdateListener(scrollUpdateListener);
            scrollAnimator.addListener(scrollListener);
            scrollAnimator.start();
        }
    }

    /**
     * On each frame of the roll, sets every column's vertical offset so that, at fraction 1, the
     * target digit sits where the current digit's centre was drawn.
     */
    public ValueAnimator.AnimatorUpdateListener scrollUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float percentage = (float) valueAnimator.getAnimatedValue();

            //tenths.
            if (getTenthsDigit(currentValue) != getTenthsDigit(targetValue)) {
                if (targetValue > currentValue) {
                    // Upward roll: the distance is the number of steps forward through 0..9. A
                    // negative offset pulls the "above" neighbours (spaced by digitHeight +
                    // digitSpacing) into the centre.
                    if (getTenthsDigit(targetValue) > getTenthsDigit(currentValue)) {
                        int distanceFloor = getTenthsDigit(targetValue) - getTenthsDigit(currentValue);
                        tenthsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    } else {
                        // Wraps past 9. Example: 9.8 to 10.3 gives tenths 8 to 3, distance 10 - (8
                        // - 3) = 5, rolling through 9, 0, 1, 2, 3.
                        int distanceFloor = 10 - (getTenthsDigit(currentValue) - getTenthsDigit(targetValue));
                        tenthsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    }

                } else {
                    if (getTenthsDigit(targetValue) < getTenthsDigit(currentValue)) {
                        // Downward roll uses digitHeight + digitGap, the same spacing
                        // drawDigitColumn uses for the "below" neighbours. Example: 2.7 to 2.3
                        // gives distance 4.
                        int distanceFloor = getTenthsDigit(currentValue) - getTenthsDigit(targetValue);
                        tenthsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    } else {
                        // Wraps below 0. Example: 3.2 to 2.7 gives tenths 2 to 7, distance 10 - (7
                        // - 2) = 5, reaching 2 - 5 + 10 = 7.
                        int distanceFloor = 10 - (getTenthsDigit(targetValue) - getTenthsDigit(currentValue));
                        tenthsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    }

                }
            }

            //hundredths.
            if (getHundredthsDigit(currentValue) != getHundredthsDigit(targetValue)) {
                if (targetValue > currentValue) {
                    if (getHundredthsDigit(targetValue) > getHundredthsDigit(currentValue)) {
                        int distanceFloor = getHundredthsDigit(targetValue) - getHundredthsDigit(currentValue);
                        hundredthsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getHundredthsDigit(currentValue) - getHundredthsDigit(targetValue));
                        hundredthsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    }
                } else {
                    if (getHundredthsDigit(targetValue) < getHundredthsDigit(currentValue)) {
                        int distanceFloor = getHundredthsDigit(currentValue) - getHundredthsDigit(targetValue);
                        hundredthsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getHundredthsDigit(targetValue) - getHundredthsDigit(currentValue));
                        hundredthsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    }
                }
            }

            //units.
            if (getUnitsDigit(currentValue) != getUnitsDigit(targetValue)) {
                if (targetValue > currentValue) {
                    if (getUnitsDigit(targetValue) > getUnitsDigit(currentValue)) {
                        int distanceFloor = getUnitsDigit(targetValue) - getUnitsDigit(currentValue);
                        unitsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getUnitsDigit(currentValue) - getUnitsDigit(targetValue));
                        unitsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    }

                } else {
                    if (getUnitsDigit(targetValue) < getUnitsDigit(currentValue)) {
                        int distanceFloor = getUnitsDigit(currentValue) - getUnitsDigit(targetValue);
                        unitsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getUnitsDigit(targetValue) - getUnitsDigit(currentValue));
                        unitsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    }

                }
            }

            //tens
            if (getTensDigit(currentValue) != getTensDigit(targetValue)) {
                if (targetValue > currentValue) {
                    if (getTensDigit(targetValue) > getTensDigit(currentValue)) {
                        int distanceFloor = getTensDigit(targetValue) - getTensDigit(currentValue);
                        tensOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getTensDigit(currentValue) - getTensDigit(targetValue));
                        tensOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    }
                } else {
                    if (getTensDigit(targetValue) < getTensDigit(currentValue)) {
                        int distanceFloor = getTensDigit(currentValue) - getTensDigit(targetValue);
                        tensOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getTensDigit(targetValue) - getTensDigit(currentValue));
                        tensOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    }
                }
            }

            //hundreds
            if (getHundredsDigit(currentValue) != getHundredsDigit(targetValue)) {
                if (targetValue > currentValue) {
                    if (getHundredsDigit(targetValue) > getHundredsDigit(currentValue)) {
                        int distanceFloor = getHundredsDigit(targetValue) - getHundredsDigit(currentValue);
                        hundredsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getHundredsDigit(currentValue) - getHundredsDigit(targetValue));
                        hundredsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    }
                } else {
                    if (getHundredsDigit(targetValue) < getHundredsDigit(currentValue)) {
                        int distanceFloor = getHundredsDigit(currentValue) - getHundredsDigit(targetValue);
                        hundredsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getHundredsDigit(targetValue) - getHundredsDigit(currentValue));
                        hundredsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    }
                }
            }

            //thousands
            if (getThousandsDigit(currentValue) != getThousandsDigit(targetValue)) {
                if (targetValue > currentValue) {
                    if (getThousandsDigit(targetValue) > getThousandsDigit(currentValue)) {
                        int distanceFloor = getThousandsDigit(targetValue) - getThousandsDigit(currentValue);
                        thousandsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getThousandsDigit(currentValue) - getThousandsDigit(targetValue));
                        thousandsOffset = -(digitHeight + digitSpacing) * distanceFloor * percentage;
                    }
                } else {
                    if (getThousandsDigit(targetValue) < getThousandsDigit(currentValue)) {
                        int distanceFloor = getThousandsDigit(currentValue) - getThousandsDigit(targetValue);
                        thousandsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    } else {
                        int distanceFloor = 10 - (getThousandsDigit(targetValue) - getThousandsDigit(currentValue));
                        thousandsOffset = (digitHeight + digitGap) * distanceFloor * percentage;
                    }
                }
            }

            invalidate();
        }
    };

    /**
     * Finishes a roll and picks at most one layout change for the new value.
     */
    public Animator.AnimatorListener scrollListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

            // At fraction 1 the offset already shows the target digit, so committing the value and
            // zeroing the offsets leaves the picture unchanged.
            currentValue = targetValue;
            tenthsOffset = 0;
            hundredthsOffset = 0;
            unitsOffset = 0;
            tensOffset = 0;
            hundredsOffset = 0;
            thousandsOffset = 0;
            invalidate();

            //first check if the value begins with a zero
            if (currentValue >= 1 && leadingZero) {
                rollDown = false;
                tensVisible = true;
                shiftAnimator = ValueAnimator.ofFloat(0, 1);
                shiftAnimator.setDuration(500);
                shiftAnimator.setTarget(this);
                shiftAnimator.addUpdateListener(shiftUpdateListener);
                shiftAnimator.addListener(shiftListener);
                shiftAnimator.start();
            } else if (currentValue < 1 && !leadingZero && !hundredsShown) {
                rollDown = true;
                tensVisible = true;
                shiftAnimator = ValueAnimator.ofFloat(0, 1);
                shiftAnimator.setDuration(500);
                shiftAnimator.setTarget(this);
                shiftAnimator.addUpdateListener(shiftUpdateListener);
                shiftAnimator.addListener(shiftListener);
                shiftAnimator.start();
            } else if (currentValue >= 100 && !hundredsShown) {
                rollDown = false;
                bounceAnimator = ValueAnimator.ofFloat(0, 1);
                bounceAnimator.setDuration(500);
                bounceAnimator.setTarget(this);
                bounceAnimator.addUpdateListener(bounceUpdateListener);
                bounceAnimator.addListener(bounceListener);
                bounceAnimator.start();
            } else if (currentValue < 100 && hundredsShown) {
                rollDown = true;
                tensVisible = true;
                bounceAnimator = ValueAnimator.ofFloat(0, 1);
                bounceAnimator.setDuration(500);
                bounceAnimator.setTarget(this);
                bounceAnimator.addUpdateListener(bounceUpdateListener);
                bounceAnimator.addListener(bounceListener);
                bounceAnimator.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Interpolates every column's x between the normal layout and the one shifted left by
     * digitStep.
     */
    public ValueAnimator.AnimatorUpdateListener shiftUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float percentage = (float) valueAnimator.getAnimatedValue();
            float offset = digitStep * percentage;

            // rollDown moves from the base positions to base - digitStep. Otherwise the move runs
            // the reverse way, from base - digitStep back to base.
            if (rollDown) {
                onesY = onesBaseY - offset;
                onesAboveY = onesAboveBaseY - offset;
                tenthsY = tenthsBaseY - offset;
                hundredthsY = hundredthsBaseY - offset;
                unitsY = unitsBaseY - offset;
                tensY = tensBaseY - offset;
                dotY = dotBaseY - offset;
            } else {
                onesY = onesBaseY - digitStep + offset;
                onesAboveY = onesAboveBaseY - digitStep + offset;
                tenthsY = tenthsBaseY - digitStep + offset;
                hundredthsY = hundredthsBaseY - digitStep + offset;
                unitsY = unitsBaseY - digitStep + offset;
                tensY = tensBaseY - digitStep + offset;
                dotY = dotBaseY - digitStep + offset;
            }
            invalidate();
        }
    };

    public Animator.AnimatorListener shiftListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

            // Flips the flag instead of reading the value. This holds because the start conditions
            // require leadingZero true for the right slide and false for the left slide. Positions
            // then snap exactly to the end layout.
            leadingZero = !leadingZero;
            if (!leadingZero) {
                onesY = onesBaseY;
                onesAboveY = onesAboveBaseY;
                tenthsY = tenthsBaseY;
                hundredthsY = hundredthsBaseY;
                unitsY = unitsBaseY;
                tensY = tensBaseY;
                dotY = dotBaseY;
            } else {
                onesY = onesBaseY - digitStep;
                onesAboveY = onesAboveBaseY - digitStep;
                tenthsY = tenthsBaseY - digitStep;
                hundredthsY = hundredthsBaseY - digitStep;
                unitsY = unitsBaseY - digitStep;
                tensY = tensBaseY - digitStep;
                dotY = dotBaseY - digitStep;
            }
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Interpolates every column's x between the normal layout and the one shifted right by
     * |tenthsBaseY - onesBaseY|, which is 1.3 digitStep.
     */
    public ValueAnimator.AnimatorUpdateListener bounceUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float percentage = (float) valueAnimator.getAnimatedValue();
            float offset = Math.abs(tenthsBaseY - onesBaseY) * percentage;

            // rollDown returns from +1.3 steps to base; otherwise the move goes from base to +1.3
            // steps. Example: with digitStep 180, half way through is 117 units.
            if (rollDown) {
                onesY = onesBaseY + Math.abs(tenthsBaseY - onesBaseY) - offset;
                onesAboveY = onesAboveBaseY + Math.abs(tenthsBaseY - onesBaseY) - offset;
                tenthsY = tenthsBaseY + Math.abs(tenthsBaseY - onesBaseY) - offset;
                hundredthsY = hundredthsBaseY + Math.abs(tenthsBaseY - onesBaseY) - offset;
                unitsY = unitsBaseY + Math.abs(tenthsBaseY - onesBaseY) - offset;
                tensY = tensBaseY + Math.abs(tenthsBaseY - onesBaseY) - offset;
                dotY = dotBaseY + Math.abs(tenthsBaseY - onesBaseY) - offset;
            } else {
                onesY = onesBaseY + offset;
                onesAboveY = onesAboveBaseY + offset;
                tenthsY = tenthsBaseY + offset;
                hundredthsY = hundredthsBaseY + offset;
                unitsY = unitsBaseY + offset;
                tensY = tensBaseY + offset;
                dotY = dotBaseY + offset;
            }
            invalidate();
        }
    };

    public Animator.AnimatorListener bounceListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

            // Flipped, like leadingZero, on the assumption that the bounce started from the
            // opposite state.
            hundredsShown = !hundredsShown;
            if (!hundredsShown) {
                onesY = onesBaseY;
                onesAboveY = onesAboveBaseY;
                tenthsY = tenthsBaseY;
                hundredthsY = hundredthsBaseY;
                unitsY = unitsBaseY;
                tensY = tensBaseY;
                dotY = dotBaseY;
                // Returning to the normal layout always clears leadingZero as well.
                leadingZero = false;
            } else {
                onesY = onesBaseY + Math.abs(tenthsBaseY - onesBaseY);
                onesAboveY = onesAboveBaseY + Math.abs(tenthsBaseY - onesBaseY);
                tenthsY = tenthsBaseY + Math.abs(tenthsBaseY - onesBaseY);
                hundredthsY = hundredthsBaseY + Math.abs(tenthsBaseY - onesBaseY);
                unitsY = unitsBaseY + Math.abs(tenthsBaseY - onesBaseY);
                tensY = tensBaseY + Math.abs(tenthsBaseY - onesBaseY);
                dotY = dotBaseY + Math.abs(tenthsBaseY - onesBaseY);
                // The dot is hidden only once the tenths column has slid off to the right.
                tensVisible = false;
            }
            invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * Draws a vertical strip at the current translation: the digit in the centre and, above and
     * below it, the nine others in each direction, so that a roll of up to nine steps ends on a
     * drawn digit.
     */
    public void drawDigitColumn(HudCanvas canvas, int digit, boolean hideCenter) {

        // Shrink the text until a digit fits the column width
        FontStyle textStyle = FontStyle.create(getContext(), textSize);

        // Lowers textSize one unit at a time until an "8" is at most 70% of digitStep wide.
        // Because textSize persists, later calls usually skip the loop.
        while (canvas.getTextBounds("8", textStyle).width() > digitStep * 0.7) {
            textSize -= 1;
            textStyle = FontStyle.create(getContext(), textSize);
        }

        // With hideCenter set, only the neighbours are drawn, so an empty column can still roll a
        // digit in.
        if (!hideCenter) {
            //Draw the center digit
            canvas.drawText(
                    String.valueOf(digit),
                    0,
                    digitHeight * 0.5f,
                    0,
                    Paint.Align.CENTER,
                    textStyle,
                    digitColor
            );
        }

        for (int i = 1; i <= 9; i++) {
            int distanceCieling = digit + i;
            // Wraps below 0 without %. Example: digit 3, i = 5 gives 3 - 5 = -2, so 3 + 10 - 5 =
            // 8.
            int distanceFloor = digit - i;
            if(distanceFloor<0){
                distanceFloor = digit+10-i;
            }
            //Above
            canvas.drawText(
                    String.valueOf(distanceCieling % 10),
                    0,
                    digitHeight * 0.5f + (digitHeight + digitSpacing) * i,
                    0,
                    Paint.Align.CENTER,
                    textStyle,
                    theme.palette.primary
            );
            //Below
            canvas.drawText(
                    String.valueOf(distanceFloor),
                    0,
                    digitHeight * 0.5f - (digitHeight + digitGap) * i,
                    0,
                    Paint.Align.CENTER,
                    textStyle,
                    theme.palette.primary
            );
        }
    }
    /**
     * Draws the decimal point at the same vertical position as a centre digit. It uses the current
     * textSize, which drawDigitColumn may already have lowered.
     */
    public void drawDot(HudCanvas canvas) {
        FontStyle textStyle = FontStyle.create(getContext(), textSize);
        canvas.drawText(
                ".",
                0,
                digitHeight / 2,
                0,
                Paint.Align.CENTER,
                textStyle,
                digitColor
        );
    }
    /**
     * Counts integer digits by thresholds: 250 gives 3, and 10000 or more gives 5. Fractions are
     * ignored.
     */
    public final int digitCount(float currentValue) {
        if (currentValue < 10) {
            return 1;
        } else if (currentValue < 100) {
            return 2;
        } else if (currentValue < 1000) {
            return 3;
        } else if (currentValue < 10000) {
            return 4;
        }
        return 5;
    }
    /**
     * The digit getters shift the wanted place into the units position, truncate with the int cast
     * and take % 10. Example: getTensDigit(1234.5) gives 123 % 10 = 3. A negative number truncates
     * toward zero and keeps its sign through %.
     */
    public int getTensDigit(float number) {
        return (int) (number / 10) % 10;
    }
    public int getUnitsDigit(float number) {
        return (int) number % 10;
    }
    public int getThousandsDigit(float number) {
        return (int) (number / 1000) % 10;
    }
    public int getHundredsDigit(float number) {
        return (int) (number / 100) % 10;
    }
    /**
     * Example: 12.34 times 10 is 123.4, which truncates to 123, so 123 % 10 = 3.
     */
    public int getTenthsDigit(float number) {
        return (int) (number * 10) % 10;
    }
    /**
     * Example: 12.34 times 100 is 1234, so 1234 % 10 = 4.
     */
    public int getHundredthsDigit(float number) {
        return (int) (number * 100) % 10;
    }

    /**
     * Affects the centre digits and the dot. The first frame overwrites digitColor with the
     * theme's primary colour, so a colour set before then is replaced.
     */
    public void setDigitColor(int color) {
        digitColor = color;
    }
}
