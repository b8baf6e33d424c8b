/*
 * Draws the buffered point coordinates as separate line segments. setCanvas and setPaint must be
 * called before draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LineRenderer extends PointBuffer {

  public Canvas canvas;
  public Paint paint;

  public void setCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  public void setPaint(Paint paint) {
    this.paint = paint;
  }

  @Override
  public void draw() {
    // Canvas.drawLines needs four floats per segment, so fewer than four draws nothing.
    if (this.getSize() >= 4) {
      canvas.drawLines(getPoints(), 0, getSize(), paint);
    }
  }

  public LineRenderer(final int pointNum) {
    super(pointNum);
  }

}
