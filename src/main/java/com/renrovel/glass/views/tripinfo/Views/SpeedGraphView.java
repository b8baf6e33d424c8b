/*
 * Draws a rolling speed graph on an OpenGL view as one glowing ribbon, colored along its length by
 * the driving index value and ending in a disc. setPoints or setGraphWidthSeconds calls onResize,
 * which marks the view dirty and requests a frame. The next onDraw then runs updateData.
 * updateData works out the time window and the speed scale, fits one spline for speed and one for
 * the index value over all points, and calls buildMesh. buildMesh samples both splines every 333
 * ms, maps speed to position and value to color, and rebuilds the shared mesh.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.renrovel.HWSDK.DrivingIndexPoint;
import com.renrovel.HWSDK.DrivingIndexPointArray;
import com.renrovel.glass.views.base.HudGlView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.AngleMath;
import unnamed.ColorInterpolator;
import unnamed.MeshBuffer;
import unnamed.SplineInterpolator;

public class SpeedGraphView extends HudGlView {

    /**
     * This is the window length in seconds. updateData multiplies it by 1000 to get the span in
     * milliseconds.
     */
    public int graphWidthSeconds = 1000;
    /**
     * updateData recomputes both bounds from the GL width, so these starting values are replaced
     * on the first rebuild.
     */
    public float leftBound = -300, rightBound = 20;

    /**
     * The speed axis spans yMax minus yMin, which is 140 units. getPoint places zero speed at y =
     * 70 and maxSpeed at y = -70.
     */
    public final float yTop = 0, yMin = -70, yMax = 70f;

    public DrivingIndexPointArray points;
    /**
     * The window runs back graphWidthSeconds from the newest point and sets the x scale. startTime
     * and endTime limit which part of that window is sampled.
     */
    public long windowStartTime = 0;
    public long windowEndTime = 0;
    public long startTime = 0, endTime = 0;
    /**
     * maxSpeed only ever rises across rebuilds and is never less than 80. minSpeed stays 0.
     */
    public double maxSpeed = 0, minSpeed = 0;
    public SplineInterpolator speedSpline = null, valueSpline = null;
    public MeshBuffer mesh = new MeshBuffer();

    public boolean dataChanged = false;

    /**
     * These three colors are the stops for getColorForValue.
     */
    public final int colorLow, colorMid, colorHigh;

    public SpeedGraphView(Context context) {
        super(context);
        colorLow = Color.parseColor("#04f857");
        colorMid = Color.parseColor("#1fbcff");
        colorHigh = Color.parseColor("#ed385a");
    }

    /**
     * Marks the view dirty and also asks for a frame, so the rebuild happens without waiting for
     * another redraw.
     */
    @Override
    public void onResize() {
        super.onResize();
        markDirty();
        requestRender();
    }

    @Override
    public void onDraw(GL10 gl) {
        updateData();

        mesh.draw(gl);
    }

    // Builds a speed ribbon colored by the index value, capped by a disc at the last point.
    public final void buildMesh() {
        // With no speed spline the mesh is cleared and nothing is drawn. valueSpline is always set
        // or cleared together with speedSpline.
        if (speedSpline == null) {
            mesh.clear();
            return;
        }

        // Example: 9990 ms of data gives 9990 / 333 + 1 = 31 chunks, 4 * 31 + 65 = 189 vertices,
        // and 30 * 6 + 96 = 276 indices.
        long distance = (endTime - startTime);
        int div = (int) (333);
        long chunks = distance / div + 1;
        int vertices = (int) (4 * chunks) + 64 + 1;
        int indices = (int) ((chunks - 1) * (6)) + 32 * 3;

        List<PointF> points = new ArrayList<PointF>((int) chunks);
        List<Integer> pointColors = new ArrayList<Integer>((int) chunks);

        // Every sample takes its position from the speed spline and its color from the value
        // spline. Neighboring vertices with different colors blend along the ribbon.
        for (long time = startTime; time <= endTime; time += div) {
            double value = speedSpline.interpolate((double) time);
            double value2 = valueSpline.interpolate((double) time);
            PointF point = getPoint(time, value);
            int pointColor = getColorForValue((float) value2);
            points.add(point);
            pointColors.add(pointColor);
        }

        mesh.allocate(vertices, indices);
        List<Short> firstIndex = new ArrayList<Short>(points.size());
        List<Short> firstIndex2 = new ArrayList<Short>(points.size());
        List<Short> firstIndex3 = new ArrayList<Short>(points.size());
        List<Short> firstIndex4 = new ArrayList<Short>(points.size());
        for (int i = 0; i < points.size(); i++) {
            PointF latest = i == 0 ? null : points.get(i - 1);
            PointF last = points.get(i);
            PointF nextPoint = i == points.size() - 1 ? null : points.get(i + 1);
            int color1 = pointColors.get(i);

            double angle = 0;
            // The ribbon is 6 units wide at each edge, with a fringe 0.6 units further out. The
            // first point has width 0, so the ribbon starts as a point.
            float wWidth = 6.f;
            if (latest != null || nextPoint != null) {
                if (latest == null) {
                    wWidth = 0.f;
                    angle = -Math.atan2(nextPoint.x - last.x, nextPoint.y - last.y);
                } else if (nextPoint == null) {
                    angle = -Math.atan2(last.x - latest.x, last.y - latest.y);
                } else {
                    angle = -AngleMath.averageAngle(Math.atan2(last.x - latest.x, last.y - latest.y), Math.atan2(nextPoint.x - last.x, nextPoint.y - last.y));
                }

            }
            float wLight = wWidth + 0.6f;
            float offsetX1 = (float) (wWidth * Math.cos(angle));
            float offsetY1 = (float) (wWidth * Math.sin(angle));
            float offsetX2 = (float) (wLight * Math.cos(angle));
            float offsetY2 = (float) (wLight * Math.sin(angle));

            final int solidColor = color1;
            final int fadedColor = Color.argb(0, Color.red(solidColor), Color.green(solidColor), Color.blue(solidColor));

            final short index1 = mesh.addVertex2D(last.x - offsetX1, last.y - offsetY1, solidColor);
            final short index2 = mesh.addVertex2D(last.x + offsetX1, last.y + offsetY1, solidColor);
            final short index3 = mesh.addVertex2D(last.x - offsetX2, last.y - offsetY2, fadedColor);
            final short index4 = mesh.addVertex2D(last.x + offsetX2, last.y + offsetY2, fadedColor);
            firstIndex.add(index1);
            firstIndex2.add(index2);
            firstIndex3.add(index3);
            firstIndex4.add(index4);
        }
        // Each segment adds six triangles: two for the solid band and two for each faded side.
        for (int i = 1; i < firstIndex.size(); i++) {
            short curLeft = firstIndex.get(i);
            short prvLeft = firstIndex.get(i - 1);
            short curRight = firstIndex2.get(i);
            short prvRight = firstIndex2.get(i - 1);
            mesh.addTriangle(prvLeft, curLeft, prvRight);
            mesh.addTriangle(prvRight, curLeft, curRight);

            short curLeftLight = firstIndex3.get(i);
            short prvLeftLight = firstIndex3.get(i - 1);
            short curRightLight = firstIndex4.get(i);
            short prvRightLight = firstIndex4.get(i - 1);
            mesh.addTriangle(prvLeft, prvLeftLight, curLeftLight);
            mesh.addTriangle(prvLeft, curLeftLight, curLeft);
            mesh.addTriangle(prvRightLight, prvRight, curRight);
            mesh.addTriangle(prvRightLight, curRight, curRightLight);
        }

        PointF last = points.get(points.size() - 1);
        int color1 = pointColors.get(pointColors.size() - 1);
        final int solidColor = color1;
        final int fadedColor = Color.argb(0, Color.red(solidColor), Color.green(solidColor), Color.blue(solidColor));

        // The cap uses the color of the newest sample. It is a disc of radius 18 split into 32
        // wedges, with a faded rim out to 18.6.
        final float accurWidth = 18.0f;
        final float accurBlurWidth = accurWidth + 0.6f;

        final short idx1 = mesh.addVertex2D(last.x, last.y, solidColor);
        Short prvIdx = null;
        Short prvIdx2 = null;
        Short firstIdx = null;
        Short firstIdx2 = null;
        int subtri = 16 * 2;
        for (int i = 0; i < subtri; i++) {
            final double capAngle = Math.PI * 2.0 / subtri * i;

            final short lidx1 = mesh.addVertex2D((float) (last.x + Math.cos(capAngle) * accurWidth), (float) (last.y + Math.sin(capAngle) * accurWidth), solidColor);
            final short lidx2 = mesh.addVertex2D((float) (last.x + Math.cos(capAngle) * accurBlurWidth), (float) (last.y + Math.sin(capAngle) * accurBlurWidth), fadedColor);
            if (prvIdx != null) {
                mesh.addTriangle(idx1, prvIdx, lidx1);
                mesh.addTriangle(prvIdx, prvIdx2, lidx1);
                mesh.addTriangle(prvIdx2, lidx2, lidx1);
            }
            prvIdx = lidx1;
            prvIdx2 = lidx2;
            if (firstIdx == null) {
                firstIdx = lidx1;
                firstIdx2 = lidx2;
            }
        }
        // These three triangles join the last wedge back to the first and close the disc.
        mesh.addTriangle(idx1, prvIdx, firstIdx);
        mesh.addTriangle(prvIdx, prvIdx2, firstIdx);
        mesh.addTriangle(prvIdx2, firstIdx2, firstIdx);

        mesh.publish();
    }

    /**
     * Storing new points also triggers onResize, so the graph is rebuilt on the next frame.
     */
    public void setPoints(DrivingIndexPointArray pointsArray) {
        points = pointsArray;
        onResize();
    }

    /**
     * This is the value where the color switches from the low-to-mid blend to the mid-to-high
     * blend.
     */
    private final static float maxColor = 0.5f;

    // Blends low to mid below the midpoint and mid to high above it.
    public final int getColorForValue(float val) {
        // Example: a value of 0.25 blends low to mid at 0.5, and a value of 0.75 gives v2 = 0.5, a
        // halfway blend from mid to high.
        if (val < maxColor) {
            return ColorInterpolator.blend(colorLow, colorMid, val / maxColor);
        } else {
            final float v2 = (val - maxColor) / (1 - maxColor);
            return ColorInterpolator.blend(colorMid, colorHigh, v2);
        }
    }


    /**
     * Assumes setPoints has been called before the view is first marked dirty.
     */
    public void updateData() {
        if (!dataChanged) return;
        dataChanged = false;

        // An empty array clears both splines, and buildMesh then clears the mesh.
        if (points.isEmpty()) {
            speedSpline = null;
            valueSpline = null;
            buildMesh();
            return;
        }

        // The newest timestamp sets both the window end and the end of sampling. The window start
        // is graphWidthSeconds before it.
        endTime = points.get(points.getSize() - 1).getTimestamp();
        startTime = endTime;
        final long windowTime = graphWidthSeconds * 1000;
        windowEndTime = endTime;
        windowStartTime = endTime - windowTime;

        startTime = points.get(0).getTimestamp();
        // Sampling starts at the oldest point, or at the window start if that is later.
        if (startTime < windowEndTime - windowTime)
            startTime = windowEndTime - windowTime;

        // Every point is scanned, not just those inside the window.
        for (DrivingIndexPoint p : points) {
            final double s = p.getSpeed();
            if (maxSpeed < s) maxSpeed = s;
        }
        if (maxSpeed < 80) maxSpeed = 80;
        minSpeed = 0;
        // Example: with a GL width of 640, the x axis runs from -312 to 0, leaving the right part
        // of the view free.
        leftBound = -getGlWidth() * 0.5f + 8;
        rightBound = getGlWidth() * 0.5f - 320;

        // Both splines are fitted over all points, with timestamps as x and speed or index value
        // as y. Fewer than two points leaves no splines, so buildMesh clears the mesh.
        if (points.getSize() >= 2) {
            double[] speedTs = new double[points.getSize()];
            double[] speedVs = new double[points.getSize()];
            double[] valueTs = new double[points.getSize()];
            double[] valueVs = new double[points.getSize()];
            for (int i = 0; i < points.getSize(); i++) {
                speedTs[i] = points.get(i).getTimestamp();
                valueTs[i] = points.get(i).getTimestamp();
                speedVs[i] = points.get(i).getSpeed();
                valueVs[i] = points.get(i).getValue();
            }
            speedSpline = SplineInterpolator.create(speedTs, speedVs);
            valueSpline = SplineInterpolator.create(valueTs, valueVs);
        } else {
            speedSpline = null;
            valueSpline = null;
        }
        buildMesh();
    }

    public void markDirty() {
        dataChanged = true;
    }

    /**
     * Example: with maxSpeed 80, a speed of 40 gives a fraction of 0.5, which scales to 70 and is
     * returned as y = 70 - 70 = 0. x moves linearly from leftBound at the window start to
     * rightBound at the window end.
     */
    public final PointF getPoint(long time, double value) {
        final float timeFraction = (float) (time - windowStartTime) / (windowEndTime - windowStartTime);
        final float valueFraction = (float) (value - minSpeed) / (float) (maxSpeed - minSpeed);
        final float x = leftBound + (rightBound - leftBound) * timeFraction;
        final float y = (yMax - yMin) * valueFraction;
        return new PointF(x, (yMax - y));
    }

    /**
     * The new width is read on the next rebuild, which onResize schedules.
     */
    public void setGraphWidthSeconds(int width) {
        graphWidthSeconds = width;
        onResize();
    }

    public int getGraphWidthSeconds() {
        return graphWidthSeconds;
    }

    public DrivingIndexPointArray getTrackPoints() {
        return points;
    }
}
