/*
 * Draws four rating series from the HWSDK driving index as glowing ribbons on an OpenGL view, one
 * per lane (outer left, inner left, inner right, outer right). setData stores the four point
 * arrays, and markDirty or onResize sets a flag. Each onDraw calls updateData, which fits a spline
 * to the last sixty seconds of each array and calls buildMeshes. buildMeshes samples all four
 * splines every three seconds, maps each sample to its lane's screen position, and rebuilds that
 * lane's MeshBuffer through buildRibbon. onDraw then draws the four meshes. The isBuilding flag
 * keeps updateData from starting a rebuild while one is already running.
 */
package com.renrovel.glass.views.tripinfo.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.renrovel.HWSDK.DrivingIndexPoint;
import com.renrovel.HWSDK.DrivingIndexPointArray;
import com.renrovel.glass.views.base.HudGlView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.AngleMath;
import unnamed.MeshBuffer;
import unnamed.SplineInterpolator;

public class RatingDrivingView extends HudGlView {

    public final String logTag = "RatingDrivingView_TAG";

    /**
     * updateData resets these to -200 and 100. Half their span, 150 at those values, is how far
     * every lane travels along x across the time window.
     */
    public float minValue = -350;
    public float maxValue = 40;

    public float baseline = 0;
    /**
     * Half of yStart minus yEnd is -40. This scales the normalized value, so a lane drops up to 40
     * units below yBottom or yTop as the value goes from dataMin to dataMax.
     */
    public float yStart = -40;
    public float yEnd = 40;
    public float yBottom = -60;
    public float yTop = 180;

    /**
     * Fractions of the GL width that set where the lanes start on x: the right lanes start at +0.1
     * of the width and the left lanes at -0.5 of it.
     */
    public float positiveEdgeFactor = 0.1f;
    public float negativeEdgeFactor = 0.5f;

    /**
     * These come from setData. updateData pairs them with the splines in this order: primary to
     * primary, tertiary to secondary, quaternary to tertiary, and secondary to quaternary.
     */
    public DrivingIndexPointArray primaryPoints, secondaryPoints, tertiaryPoints, quaternaryPoints;

    /**
     * updateData sets endTime to the newest primary timestamp and startTime to sixty seconds
     * before it. Every lane mapper divides by endTime minus startTime.
     */
    public long startTime = 0, endTime = 0, firstTime = 0, lastTime = 0;

    /**
     * The lane mappers turn a spline value into a fraction through (value - dataMin) / (dataMax -
     * dataMin). updateData resets this range to 0..5.
     */
    public double dataMax = 5, dataMin = 0, valueOffset = 0, prevValue = 0;
    public boolean inverted = false;

    public SplineInterpolator primarySpline, secondarySpline, tertiarySpline, quaternarySpline;

    public MeshBuffer primaryMesh = new MeshBuffer(), secondaryMesh = new MeshBuffer(), tertiaryMesh = new MeshBuffer(), quaternaryMesh = new MeshBuffer(), overlayMesh = new MeshBuffer();

    public String primaryLabel = "", secondaryLabel = "", tertiaryLabel = "", quaternaryLabel = "";

    public String primaryUnit = "";
    public String secondaryUnit = "";
    public String tertiaryUnit = "";
    public String quaternaryUnit = "";
    /**
     * markDirty sets dataChanged and updateData clears it. While isBuilding is true, updateData
     * returns without doing anything.
     */
    public boolean dataChanged = false;
    public boolean isBuilding = false;

    public final long defaultWindowSeconds = 60;

    /**
     * Holds epoch milliseconds at construction. setGraphWidthSeconds checks its argument against
     * this value and then overwrites it with that argument.
     */
    public long lastWidthUpdate = new Date().getTime();

    public RatingDrivingView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Marks the view dirty so that the next onDraw rebuilds every lane against the new GL width.
     */
    @Override
    public void onResize() {
        super.onResize();
        markDirty();
    }

    /**
     * Meshes are rebuilt only when the view is dirty. The four ribbons are drawn in a fixed order,
     * so the quaternary ribbon is drawn after the other three.
     */
    @Override
    public void onDraw(GL10 gl) {
        updateData();
        drawBackground(gl);
        drawGrid(gl);

        primaryMesh.draw(gl);
        secondaryMesh.draw(gl);
        tertiaryMesh.draw(gl);
        quaternaryMesh.draw(gl);
    }

    public void drawBackground(GL10 gl) {

    }

    public void drawGrid(GL10 gl) {

    }

    /**
     * If any spline is null, every mesh whose spline is null is cleared and the build stops. Lanes
     * whose spline is not null keep their previous mesh.
     */
    public void buildMeshes() {
        isBuilding = true;

        if (primarySpline == null) primaryMesh.clear();
        if (secondarySpline == null) secondaryMesh.clear();
        if (tertiarySpline == null) tertiaryMesh.clear();
        if (quaternarySpline == null) quaternaryMesh.clear();

        if (primarySpline == null || secondarySpline == null || tertiarySpline == null || quaternarySpline == null) {
            isBuilding = false;
            return;
        }

        // Example: a 60000 ms window gives 60000 / 3000 + 1 = 21 chunks, 6 * 21 + 65 = 191
        // vertices, and 20 * 12 + 96 = 336 indices. These budgets go to every buildRibbon call.
        long distance = (endTime - startTime);
        int div = (int) (3000);
        long chunks = distance / div + 1;
        int vertices = (int) (6 * chunks) + 64 + 1;
        int indices = (int) ((chunks - 1) * (6 * 2)) + 48 * 2;

        // Each list gains one point per sample and is passed whole to buildRibbon, which rebuilds
        // that lane from scratch. The list always holds at least one point when buildRibbon reads
        // its last element.
        List<PointF> primaryPoints = new ArrayList<PointF>((int) chunks);
        List<PointF> secondaryPoints = new ArrayList<PointF>((int) chunks);
        List<PointF> tertiaryPoints = new ArrayList<PointF>((int) chunks);
        List<PointF> quaternaryPoints = new ArrayList<PointF>((int) chunks);

        // Samples every three seconds; the ribbons are rebuilt after each sample.
        for (long time = startTime; time <= endTime; time += div) {
            double primaryValue = primarySpline.interpolate((double) time);
            double secondaryValue = secondarySpline.interpolate((double) time);
            double tertiaryValue = tertiarySpline.interpolate((double) time);
            double quaternaryValue = quaternarySpline.interpolate((double) time);
            // Each spline goes to its own lane mapper. The x position comes from the time and the
            // y position from the value.
            PointF primaryPoint = getOuterLeftPoint(time, primaryValue);
            PointF secondaryPoint = getInnerRightPoint(time, secondaryValue);
            PointF tertiaryPoint = getInnerLeftPoint(time, tertiaryValue);
            PointF quaternaryPoint = getOuterRightPoint(time, quaternaryValue);
            primaryPoints.add(primaryPoint);
            secondaryPoints.add(secondaryPoint);
            tertiaryPoints.add(tertiaryPoint);
            quaternaryPoints.add(quaternaryPoint);

            buildRibbon(primaryMesh, primaryPoints, palette.primaryColor, vertices, indices);
            buildRibbon(secondaryMesh, secondaryPoints, palette.secondaryColor, vertices, indices);
            buildRibbon(tertiaryMesh, tertiaryPoints, palette.tertiaryColor, vertices, indices);
            buildRibbon(quaternaryMesh, quaternaryPoints, palette.quaternaryColor, vertices, indices);
        }

        isBuilding = false;
    }

    // Builds a ribbon along the points with a transparent fringe, capped by a disc at the last point.
    public void buildRibbon(MeshBuffer mesh, List<PointF> list, int color, int vertices, int indices) {
        final float ribbonWidth = 2f;

        // The mesh is cleared and then given the caller's vertex and index budget before any
        // vertex is added. A call with an empty list would fail at list.get below.
        mesh.clear();
        mesh.allocate(vertices, indices);
        List<Short> firstIndex = new ArrayList<Short>(list.size());
        List<Short> firstIndex2 = new ArrayList<Short>(list.size());
        List<Short> firstIndex3 = new ArrayList<Short>(list.size());
        List<Short> firstIndex4 = new ArrayList<Short>(list.size());
        for (int i = 0; i < list.size(); i++) {
            PointF latest = i == 0 ? null : list.get(i - 1);
            PointF last = list.get(i);
            PointF nextPoint = i == list.size() - 1 ? null : list.get(i + 1);

            // The negated atan2(dx, dy) points across the direction of travel. For a step along +x
            // it gives -PI/2, so the edge offset is (0, -width). Interior points average the
            // incoming and outgoing angles, so the two edges bend smoothly at joints.
            double angle = 0;
            // The first point has width 0, so the ribbon tapers to a point at its start. A list
            // with one point keeps angle 0 and full width.
            float wWidth = ribbonWidth;
            if (latest != null || nextPoint != null) {
                if (latest == null) {
                    wWidth = 0f;
                    angle = -Math.atan2(nextPoint.x - last.x, nextPoint.y - last.y);
                } else if (nextPoint == null) {
                    angle = -Math.atan2(last.x - latest.x, last.y - latest.y);
                } else {
                    angle = -AngleMath.averageAngle(Math.atan2(last.x - latest.x, last.y - latest.y), Math.atan2(nextPoint.x - last.x, nextPoint.y - last.y));
                }
            }
            // The faded outer pair sits 0.2 units beyond the solid edge. Blending from the solid
            // color to alpha 0 across that gap gives the edge a soft fringe.
            float wLight = wWidth + 0.2f;
            float offsetX1 = (float) (wWidth * Math.cos(angle));
            float offsetY1 = (float) (wWidth * Math.sin(angle));
            float offsetX2 = (float) (wLight * Math.cos(angle));
            float offsetY2 = (float) (wLight * Math.sin(angle));

            final int solidColor = color;
            final int fadedColor = Color.argb(0, Color.red(solidColor), Color.green(solidColor), Color.blue(solidColor));

            // Each point adds four vertices: a solid left and right edge, then a faded left and
            // right fringe. The four index lists keep them lined up by point.
            final short index1 = mesh.addVertex2D(last.x - offsetX1, last.y - offsetY1, solidColor);
            final short index2 = mesh.addVertex2D(last.x + offsetX1, last.y + offsetY1, solidColor);
            final short index3 = mesh.addVertex2D(last.x - offsetX2, last.y - offsetY2, fadedColor);
            final short index4 = mesh.addVertex2D(last.x + offsetX2, last.y + offsetY2, fadedColor);
            firstIndex.add(index1);
            firstIndex2.add(index2);
            firstIndex3.add(index3);
            firstIndex4.add(index4);
        }
        // Each segment between consecutive points adds six triangles. Two fill the solid band, and
        // two more on each side fill the fringe between the solid edge and the faded edge.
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

        PointF last = list.get(list.size() - 1);

        final int solidColor = color;
        final int fadedColor = Color.argb(0, Color.red(solidColor), Color.green(solidColor), Color.blue(solidColor));

        // The end cap is a disc of radius 12, which is six times the ribbon width, with a faded
        // rim out to 12.2.
        final float accurWidth = ribbonWidth * 6f;
        final float accurBlurWidth = accurWidth + 0.2f;

        final short idx1 = mesh.addVertex2D(last.x, last.y, solidColor);
        Short prvIdx = null;
        Short prvIdx2 = null;
        Short firstIdx = null;
        Short firstIdx2 = null;
        // The cap has one wedge per ribbon point. With 21 samples that is 21 wedges, using 1
        // center vertex plus 42 ring vertices.
        int subtri = list.size();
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
        // These three triangles join the last ring slice back to the first one and close the disc.
        mesh.addTriangle(idx1, prvIdx, firstIdx);
        mesh.addTriangle(prvIdx, prvIdx2, firstIdx);
        mesh.addTriangle(prvIdx2, firstIdx2, firstIdx);

        // Nothing built above shows until publish runs.
        mesh.publish();
    }

    /**
     * Only stores the references and does not mark the view dirty. The new arrays are read on the
     * next onDraw after markDirty or onResize.
     */
    public void setData(DrivingIndexPointArray pPoints, DrivingIndexPointArray sPoints, DrivingIndexPointArray tPoints, DrivingIndexPointArray qPoints) {
        primaryPoints = pPoints;
        secondaryPoints = sPoints;
        tertiaryPoints = tPoints;
        quaternaryPoints = qPoints;
    }

    /**
     * Returns null when there are fewer than two points, and buildMeshes treats a null spline as a
     * reason not to build. The timestamps are the spline's x values and the index values are its y
     * values.
     */
    public final SplineInterpolator createSpline(ArrayList<DrivingIndexPoint> data) {
        SplineInterpolator spline = null;
        if (data.size() >= 2) {
            double[] ts = new double[data.size()];
            double[] vs = new double[data.size()];
            for (int i = 0; i < data.size(); i++) {
                ts[i] = data.get(i).getTimestamp();
                vs[i] = data.get(i).getValue();
            }
            spline = SplineInterpolator.create(ts, vs);
        }

        return spline;
    }

    /**
     * Walks backward from the newest point and inserts each point at the front while its timestamp
     * is later than time, so the result stays in ascending time order. The loop stops at i = 0, so
     * element 0 is never added. The array must not be empty, because get(size - 1) is called
     * first.
     */
    public ArrayList<DrivingIndexPoint> getPointsSince(DrivingIndexPointArray pointsArray, long time) {
        ArrayList<DrivingIndexPoint> data = new ArrayList<DrivingIndexPoint>();

        int i = pointsArray.size() - 1;
        while (pointsArray.get(i).getTimestamp() > time && i > 0) {
            data.add(0, pointsArray.get(i));
            i--;
        }

        return data;
    }

    /**
     * Assumes setData has supplied all four arrays before the view is first marked dirty.
     * dataChanged is cleared before the build, so a markDirty call made during the build schedules
     * another rebuild.
     */
    public void updateData() {
        if (!dataChanged || isBuilding) return;

        dataChanged = false;

        // A spline is dropped only when the array that feeds it is empty. If any array is empty,
        // the method returns and the other splines keep their old values.
        if (primaryPoints.size() <= 0) primarySpline = null;
        if (tertiaryPoints.size() <= 0) secondarySpline = null;
        if (quaternaryPoints.size() <= 0) tertiarySpline = null;
        if (secondaryPoints.size() <= 0) quaternarySpline = null;
        if (primaryPoints.size() <= 0 || tertiaryPoints.size() <= 0 || quaternaryPoints.size() <= 0 || secondaryPoints.size() <= 0)
            return;

        final long defaultWindowTime = defaultWindowSeconds * 1000L;

        lastTime = primaryPoints.get(primaryPoints.size() - 1).getTimestamp();
        firstTime = primaryPoints.get(0).getTimestamp();
        endTime = lastTime;
        startTime = endTime - defaultWindowTime;
        // firstTime is the oldest primary timestamp, clamped so it is never earlier than
        // startTime.
        if (firstTime < startTime)
            firstTime = startTime;

        // The value range and the x span are reset on every rebuild. Any values set on these
        // fields from outside are overwritten here.
        dataMax = 5;
        dataMin = 0;

        minValue = -200;
        maxValue = 100;

        // Only points newer than startTime feed each spline. A lane whose window holds fewer than
        // two such points gets a null spline, and buildMeshes then stops.
        primarySpline = createSpline(getPointsSince(primaryPoints, startTime));
        secondarySpline = createSpline(getPointsSince(tertiaryPoints, startTime));
        tertiarySpline = createSpline(getPointsSince(quaternaryPoints, startTime));
        quaternarySpline = createSpline(getPointsSince(secondaryPoints, startTime));

        buildMeshes();
    }

    public void markDirty() {
        dataChanged = true;
    }

    /**
     * x moves from -0.5 of the GL width at startTime to 150 units further right at endTime. When
     * inverted is true, y is fixed at yTop. Otherwise y is yBottom minus 40 times the value
     * fraction; a value of 2.5 gives -60 - 20 = -80.
     */
    public final PointF getOuterLeftPoint(long time, double value) {
        final float timeFraction = (float) (time - startTime) / (endTime - startTime);
        final float valueFraction = (float) ((value - dataMin) / (dataMax - dataMin));
        final float x = (float) (-getGlWidth() * negativeEdgeFactor + (maxValue - minValue) / 2.0 * timeFraction);
        final double y = inverted ? yTop : yBottom + (yStart - yEnd) / 2.0 * valueFraction;
        return new PointF(x, (float) y);
    }

    /**
     * x starts at +0.1 of the GL width. When inverted is true, y is fixed at yBottom. Otherwise y
     * runs from 180 down to 140 as the value goes from dataMin to dataMax.
     */
    public final PointF getOuterRightPoint(long time, double value) {
        final float timeFraction = (float) (time - startTime) / (endTime - startTime);
        final float valueFraction = (float) ((value - dataMin) / (dataMax - dataMin));
        final float x = (float) (getGlWidth() * positiveEdgeFactor + (maxValue - minValue) / 2.0 * timeFraction);
        final double y = inverted ? yBottom : yTop + (yStart - yEnd) / 2.0 * valueFraction;
        return new PointF(x, (float) y);
    }

    /**
     * Uses the same x as the outer left lane and the same y as the outer right lane.
     */
    public final PointF getInnerLeftPoint(long time, double value) {
        final float timeFraction = (float) (time - startTime) / (endTime - startTime);
        final float valueFraction = (float) ((value - dataMin) / (dataMax - dataMin));
        final float x = (float) (-getGlWidth() * negativeEdgeFactor + (maxValue - minValue) / 2.0 * timeFraction);
        final double y = inverted ? yBottom : yTop + (yStart - yEnd) / 2.0 * valueFraction;
        return new PointF(x, (float) y);
    }

    /**
     * Uses the same x as the outer right lane and the same y as the outer left lane.
     */
    public final PointF getInnerRightPoint(long time, double value) {
        final float timeFraction = (float) (time - startTime) / (endTime - startTime);
        final float valueFraction = (float) ((value - dataMin) / (dataMax - dataMin));
        final float x = (float) (getGlWidth() * positiveEdgeFactor + (maxValue - minValue) / 2.0 * timeFraction);
        final double y = inverted ? yTop : yBottom + (yStart - yEnd) / 2.0 * valueFraction;
        return new PointF(x, (float) y);
    }

    /**
     * Returns unless width is at least 300 above the last stored width. For example, with a stored
     * 1000, a width of 1200 is ignored and 1300 goes through. When it goes through, it stores the
     * width, marks the view dirty through onResize, and asks for a frame.
     */
    public void setGraphWidthSeconds(long width) {
        if (width - lastWidthUpdate < 300) return;
        inverted = inverted;
        lastWidthUpdate = width;

        onResize();
        requestRender();
    }
}
