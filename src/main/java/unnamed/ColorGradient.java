/*
 * Holds a gradient as parallel color and position arrays, and can overwrite its own entries with a
 * blend of two other gradients at a given fraction.
 */
package unnamed;

public class ColorGradient
{
    public final int[] positions;
    public final float[] colors;
    
    public ColorGradient(final float[] colors, final int[] positions) {
        this.colors = colors;
        this.positions = positions;
    }

    /**
     * Writes into this gradient in place, entry by entry. Only the two source position arrays are
     * compared, so this gradient's arrays and both source color arrays must each hold at least
     * that many entries, or an ArrayIndexOutOfBoundsException follows.
     */
    public void interpolate(final ColorGradient colorGradient, final ColorGradient colorGradient2, final float fraction) {
        if (colorGradient.positions.length != colorGradient2.positions.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + colorGradient.positions.length + " vs " + colorGradient2.positions.length + ")");
        }
        for (int i = 0; i < colorGradient.positions.length; ++i) {
            this.colors[i] = MathUtils.lerp(colorGradient.colors[i], colorGradient2.colors[i], fraction);
            this.positions[i] = ColorEvaluator.evaluate(fraction, colorGradient.positions[i], colorGradient2.positions[i]);
        }
    }
    
    /**
     * Returns the backing array itself, not a copy, so changes made through it alter this
     * gradient.
     */
    public int[] getPositions() {
        return this.positions;
    }
    
    public float[] getColors() {
        return this.colors;
    }
    
    public int size() {
        return this.positions.length;
    }
}
