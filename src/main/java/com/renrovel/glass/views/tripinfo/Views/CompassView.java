/*
 * Draws a scrolling compass tape: ticks 35 px apart, one for each 7.5°, with a localized label
 * every 45°. The tape is shifted sideways by the animated heading, faded at both ends by a
 * gradient, and topped by a fixed needle shape. setCompassDegrees passes new headings to
 * headingState through animateValue. drawContent reads headingState.current on every frame, so the
 * tape slides between headings instead of jumping.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;

import com.renrovel.glass.views.base.HudView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CompassPoint;
import unnamed.HudCanvas;
import unnamed.SvgPathParser;

public class CompassView extends HudView {

    /**
     * Holds the eight localized points three times, plus a closing N, for 25 entries. drawContent
     * can then index with (int)(degrees / 45) + 8 for negative and positive tape positions. For
     * example, -90 gives index 6 (W) and 0 gives index 8 (N).
     */
    public List<String> labels = new ArrayList<>();
    public static final int HEADING_COUNT = 48;
    public static final float HEADING_STEP = 7.5f;

    /**
     * Filled in the constructor with 0, 7.5, 15 … 352.5, one value for each of the 48 steps.
     */
    public float[] headings = new float[HEADING_COUNT];
    public AnimatedValue headingState;

    public float compassDegrees = 0;

    public final Path needlePath = SvgPathParser.parse("M7.2,0h115.4c4-0.1,7.3,3.1,7.3,7.1c0,1.4-0.4,2.8-1.1,4c-2.5,4.4-53.2,92.4-57.6,99.9c-1.9,3.4-6.3,4.7-9.7,2.8c-1.2-0.6-2.1-1.6-2.8-2.8C55.5,105.5,4.5,17.2,1,10.8C-1.6,6.1,1.3,0,7.2,0z");

    public CompassView(Context c) {
        super(c);

        List<String> baseLabels = new ArrayList<>(8);

        CompassPoint n = CompassPoint.N;
        CompassPoint ne = CompassPoint.NE;
        CompassPoint e = CompassPoint.E;
        CompassPoint se = CompassPoint.SE;
        CompassPoint s = CompassPoint.S;
        CompassPoint sw = CompassPoint.SW;
        CompassPoint w = CompassPoint.W;
        CompassPoint nw = CompassPoint.NW;

        baseLabels.add(n.localize(c));
        baseLabels.add(ne.localize(c));
        baseLabels.add(e.localize(c));
        baseLabels.add(se.localize(c));
        baseLabels.add(s.localize(c));
        baseLabels.add(sw.localize(c));
        baseLabels.add(w.localize(c));
        baseLabels.add(nw.localize(c));

        // Three passes give indices 0–23; the extra N added after the loop makes index 24 valid
        // too.
        for (int i = 0; i < 3; i++) {
            this.labels.addAll(Arrays.asList(
                    baseLabels.toArray(new String[baseLabels.size()])));
        }

        this.labels.add(n.localize(c));

        for (int i = 0; i < this.headings.length; i++) {
            this.headings[i] = i * HEADING_STEP;
        }

        // Built from the first and last headings, 0 and 352.5.
        this.headingState = new AnimatedValue(this.headings[0], this.headings[this.headings.length - 1]);
    }

    @Override
    public void drawContent(HudCanvas canvas) {

        // Shift negative headings into the positive range
        float realDegrees = headingState.current;
        // Negative input is moved up by a full turn; for example, -30 becomes 330.
        float normalizedDegrees = (realDegrees >= 0f) ? realDegrees : 360f + realDegrees;
        // The tape starts 105° before the heading (90 plus two steps), so heading 0 starts at
        // -105.
        float degrees = normalizedDegrees - 90f - HEADING_STEP * 2;

        canvas.save();
        canvas.translate(-455.0f, 70);

        // Java's % keeps the sign of the dividend. For a start of -100 the residual is -2.5, so
        // the start snaps to -97.5 and the canvas shifts +11.67 px (35 px per 7.5°). Ticks
        // therefore slide smoothly between whole steps.
        float residualDegrees = degrees % HEADING_STEP;

        if (residualDegrees != 0) {
            degrees -= residualDegrees;
            canvas.translate(residualDegrees * -35.0f / HEADING_STEP, 0);
        }

        // The tape covers 210° past the start, and the loop condition adds one more step. For a
        // start of -105 this draws ticks at -105 through 105, 29 ticks in all.
        float finish = 180.0f + degrees + 30.0f;

        // One tick per heading step, with a label every 45 degrees
        while (degrees < finish + 7.5f) {
            // Multiples of 45 get a label and a taller tick. Multiples of 90 get a tick of full
            // height and the major label style.
            boolean isSouth = degrees % 45 == 0;
            boolean isWest = degrees % 90 == 0;

            float markStartY = 59.5f;
            float markEndY = 77.0f;
            float halfMarkSize = 3.85f;

            if (isSouth) {
                markStartY = 42.0f;
            }

            if (isWest) {
                markStartY = 0.0f;
            }

            // The canvas moves before each tick is drawn, so the first tick lands at x = -420, not
            // at the -455 origin.
            canvas.translate(35.0f, 0);

            if (isSouth) {
                // The offset of 8 keeps the index positive for negative positions; -45 gives 7
                // (NW) and 90 gives 10 (E).
                canvas.drawText(labels.get((int) (degrees / 45.0f) + 8),
                        0, -77.0f + 45.5f, Paint.Align.CENTER,
                        (isWest) ? theme.majorLabelStyle : theme.minorLabelStyle, palette.primaryColor);
            }

            canvas.drawRoundRect(-halfMarkSize, markStartY, halfMarkSize, markEndY, 1.5f, palette.primaryColor);
            degrees += HEADING_STEP;
        }

        canvas.restore();

        // The gradient runs 50 px past each edge: opaque background at the ends and 0 in the
        // middle, so the tape fades out toward both sides.
        float front = -canvas.getWidth() * 0.5f;
        float back = canvas.getWidth() * 0.5f;
        canvas.drawGradient(front - 50, back + 50,
                new float[] { 0.0f, 0.5f, 1.0f },
                new int[] {palette.backgroundColor, 0, palette.backgroundColor});

        canvas.save();
        // The needle is drawn after restore, so it does not scroll with the tape.
        canvas.translate(-20, -110);
        canvas.scale(0.35f, 0.35f);

        canvas.drawPathAt(needlePath, 0, 0, palette.highlightColor);

        canvas.restore();
    }

    public void setCompassDegrees(float degrees)
    {
        this.compassDegrees = (float)degrees;
        // compassDegrees is always stored, but the animation restarts only when the new value is
        // more than 8° from the current target. With target 10, a value of 17 is ignored and 19
        // animates. A jump across north, such as 359 to 1, counts as 358°.
        if (Math.abs((float)degrees - this.headingState.target) > 8.0f)
        {
            animateValue(this.headingState, this.compassDegrees);
            invalidate();
        }
    }
}
