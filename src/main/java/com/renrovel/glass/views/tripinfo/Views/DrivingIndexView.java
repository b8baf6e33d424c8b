/*
 * Shows a driving-index page by inflating an XML layout holding five progress donuts, three leaf
 * buttons and six labels, then drawing that layout into the HUD canvas. setData takes point series
 * for four categories plus overall and eco scores. Each donut's text is set to its series mean,
 * and its progress to the series' last value. Each donut invokes invalidateCallback, so its
 * animations redraw this view. startAnimations and stopAnimations drive all five donuts together.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.renrovel.HWSDK.DrivingIndexPoint;
import com.renrovel.HWSDK.DrivingIndexPointArray;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.DonutProgress;
import com.renrovel.glass.views.base.HudView;
import com.renrovel.glass.views.base.SVGButton;

import java.util.Locale;

import unnamed.HudCanvas;
import unnamed.InvalidateCallback;

public class DrivingIndexView extends HudView {

    /**
     * The inflated layout is never attached to a window; it is measured, laid out and drawn by
     * hand in drawContent.
     */
    public View contentView;

    public DonutProgress accelerationProgress;
    public DonutProgress brakingProgress;
    public DonutProgress turningProgress;
    public DonutProgress speedProgress;
    public DonutProgress overallProgress;
    public DrivingIndexPointArray accelerationPoints;
    public DrivingIndexPointArray brakingPoints;
    public DrivingIndexPointArray turningPoints;
    public DrivingIndexPointArray speedPoints;
    public double ecoValue;
    public double overallValue;

    /**
     * Exactly three leaves; updateLeaves indexes this array by the rounded eco index.
     */
    public SVGButton[] leafButtons;

    public float ecoIndex;

    /**
     * Leaves at or above the rounded eco index get this color; updateLeaves gives leaves below it
     * DIM_COLOR.
     */
    public static final int HIGHLIGHT_COLOR = 0xFF383838;
    public static final int DIM_COLOR = 0xFF5DFF47;

    /**
     * Labels that receive the bold asset font in the constructor.
     */
    public static final int[] TEXT_VIEW_IDS = new int[] {
            R.id.accelerationTV,
            R.id.turningTV,
            R.id.speedTV,
            R.id.brakingTV,

            R.id.overallTV,
            R.id.ecoTV
    };

    /**
     * Shared by all five donuts and by setEcoIndex, so any of them can trigger a redraw of this
     * HUD view.
     */
    public InvalidateCallback invalidateCallback = new InvalidateCallback() {
        @Override
        public void call() {
            DrivingIndexView.this.invalidate();
        }
    };

    public DrivingIndexView(Context context) {
        super(context);

        this.contentView = View.inflate(this.getContext(), R.layout.page_index, null);

        this.accelerationProgress = (DonutProgress)this.contentView.findViewById(R.id.accelerationPV);
        this.accelerationProgress.setOnInvalidate(this.invalidateCallback);

        this.brakingProgress = (DonutProgress)this.contentView.findViewById(R.id.brakingPV);
        this.brakingProgress.setOnInvalidate(this.invalidateCallback);

        this.turningProgress = (DonutProgress)this.contentView.findViewById(R.id.turningPV);
        this.turningProgress.setOnInvalidate(this.invalidateCallback);

        this.speedProgress = (DonutProgress)this.contentView.findViewById(R.id.speedPV);
        this.speedProgress.setOnInvalidate(this.invalidateCallback);

        this.overallProgress = (DonutProgress)this.contentView.findViewById(R.id.overallPV);
        this.overallProgress.setOnInvalidate(this.invalidateCallback);

        this.leafButtons = new SVGButton[] {
                (SVGButton)this.contentView.findViewById(R.id.leaf1),
                (SVGButton)this.contentView.findViewById(R.id.leaf2),
                (SVGButton)this.contentView.findViewById(R.id.leaf3)
        };

        // The font is loaded from assets on each construction and applied to every ID in
        // TEXT_VIEW_IDS.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                "Gotham Pro-Bold.ttf");

        for (int labelTextId : TEXT_VIEW_IDS) {
            TextView labelTV = (TextView) this.contentView.findViewById(labelTextId);
            labelTV.setTypeface(font);
        }

    }

    @Override
    public void drawContent(HudCanvas canvas) {
        // Move pivot to center
        canvas.save();
        // Moves the origin from the centre to the top-left corner, where the layout expects (0,
        // 0).
        canvas.translate(-canvas.getWidth() / 2.0f, -canvas.getHeight() / 2.0f);

        canvas.save();
        // Scales the 364-high layout below onto the full height of the view.
        canvas.scale(canvas.getHeight() / 364.0f, canvas.getHeight() / 364.0f);

        // The layout is sized in units where the height is 364. For a 1280×728 view, density is
        // 0.5, so the layout is 640×364 and the canvas scale of 2 fills the view.
        float density = 364.0f / this.getHeight();
        int nw = (int)(this.getWidth() * density);
        int nh = 364;
        // Fit view and scale in pixels
        this.contentView.measure(View.MeasureSpec.makeMeasureSpec(
                nw, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        nh, View.MeasureSpec.EXACTLY));
        this.contentView.layout(0, 0, nw, nh);
        // The layout draws onto the underlying Android canvas, so it picks up the translate and
        // scale set above.
        this.contentView.draw(canvas.getCanvas());

        canvas.restore();

    }

    /**
     * Returns the arithmetic mean of the point values, or 0 for an empty array. Points (2, 4, 6)
     * give 4.0.
     */
    public final double average(DrivingIndexPointArray points)
    {
        if (points.isEmpty())
            return 0;
        double sum = 0.0;
        for(DrivingIndexPoint p : points){
            sum += p.getValue();
        }
        return sum/(double)points.getSize();
    }

    public void startAnimations ()
    {
        this.accelerationProgress.startAnimation();
        this.brakingProgress.startAnimation();
        this.speedProgress.startAnimation();
        this.turningProgress.startAnimation();
        this.overallProgress.startAnimation();
    }

    public void stopAnimations()
    {
        this.accelerationProgress.stopAnimation();
        this.brakingProgress.stopAnimation();
        this.speedProgress.stopAnimation();
        this.turningProgress.stopAnimation();
        this.overallProgress.stopAnimation();
    }

    public final void updateLeaves()
    {
        // Precondition: ecoIndex must round to 0–3. A larger value makes the first loop run past
        // the three buttons, and a negative one makes the second loop start at a negative index.
        // For example, 1.6 rounds to 2, so leaves 0 and 1 get DIM_COLOR and leaf 2 gets
        // HIGHLIGHT_COLOR.
        int normIndex = (int)Math.round(this.ecoIndex);

        for (int i = 0; i < normIndex; i++)
        {
            this.leafButtons[i].setSvgColor(DIM_COLOR, DIM_COLOR, DIM_COLOR);
        }

        for (int i = normIndex; i < this.leafButtons.length; i++)
        {
            this.leafButtons[i].setSvgColor(HIGHLIGHT_COLOR, HIGHLIGHT_COLOR, HIGHLIGHT_COLOR);
        }
    }

    public void setData(DrivingIndexPointArray acceleration, DrivingIndexPointArray braking, DrivingIndexPointArray turning, DrivingIndexPointArray speed, double overall, double eco)
    {
        this.accelerationPoints = acceleration;
        this.brakingPoints = braking;
        this.turningPoints = turning;
        this.speedPoints = speed;

        this.ecoValue = eco;
        this.overallValue = overall;

        // A null or empty series leaves its donut unchanged from the previous call.
        if (this.accelerationPoints != null && !this.accelerationPoints.isEmpty())
        {
            // The label shows the mean to one decimal place. The comma replacement turns a
            // locale's "3,5" into "3.5".
            String valueString = String.format(Locale.getDefault(), "%.1f", average(this.accelerationPoints)).replace(",", ".");

            // Progress uses the latest point, not the mean. A latest value of 0 also switches the
            // text to the unfinished stroke color.
            float value = (float)this.accelerationPoints.get(this.accelerationPoints.getSize() - 1).getValue();
            this.accelerationProgress.setTextColor(value == 0 ? this.accelerationProgress.getUnfinishedStrokeColor() : Color.WHITE);
            this.accelerationProgress.setText(valueString);
            this.accelerationProgress.setProgress((float)value);

        }

        if (this.brakingPoints != null && !this.brakingPoints.isEmpty())
        {
            String valueString = String.format(Locale.getDefault(), "%.1f", average(this.brakingPoints)).replace(",", ".");

            float value = (float)this.brakingPoints.get(this.brakingPoints.getSize() - 1).getValue();
            this.brakingProgress.setTextColor(value == 0 ? this.brakingProgress.getUnfinishedStrokeColor() : Color.WHITE);
            this.brakingProgress.setText(valueString);
            this.brakingProgress.setProgress((float)value);
        }

        if (this.turningPoints != null && !this.turningPoints.isEmpty())
        {
            String valueString = String.format(Locale.getDefault(), "%.1f", average(this.turningPoints)).replace(",", ".");

            float value = (float)this.turningPoints.get(this.turningPoints.getSize() - 1).getValue();
            this.turningProgress.setTextColor(value == 0 ? this.turningProgress.getUnfinishedStrokeColor() : Color.WHITE);
            this.turningProgress.setText(valueString);
            this.turningProgress.setProgress((float)value);
        }

        if (this.speedPoints != null && !this.speedPoints.isEmpty())
        {
            String valueString = String.format(Locale.getDefault(), "%.1f", average(this.speedPoints)).replace(",", ".");

            float value = (float)this.speedPoints.get(this.speedPoints.getSize() - 1).getValue();
            this.speedProgress.setTextColor(value == 0 ? this.speedProgress.getUnfinishedStrokeColor() : Color.WHITE);
            this.speedProgress.setText(valueString);
            this.speedProgress.setProgress((float)value);
        }

        // Eco and overall are applied whether or not any series was present.
        this.setEcoIndex((float)eco);
        this.setOverallIndex((float)overall);
    }

    public void setEcoIndex(float index)
    {
        this.ecoIndex = index;
        this.updateLeaves();
        // Redraws right away, because leaf colors are part of the drawn layout.
        this.invalidateCallback.call();
    }

    public void setOverallIndex(float index)
    {
        // A score of 0 puts the donut into intermediate mode. Any other score clears that mode
        // only if it is set.
        if (index == 0)
        {
            this.overallProgress.setIntermediate(true);
        }
        else if (this.overallProgress.isIntermediate())
        {
            this.overallProgress.setIntermediate(false);
        }

        this.overallProgress.setTextColor(index == 0 ? this.overallProgress.getUnfinishedStrokeColor() : Color.WHITE);
        this.overallProgress.setProgress(index);
    }
}
