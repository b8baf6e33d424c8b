/*
 * An immutable pair of angles. DEFAULT is level, with zero pitch and zero roll, and is one
 * instance shared by every user.
 */
package unnamed;

/**
 * Vehicle orientation in degrees: pitch (nose up or down) and roll (side tilt).
 */
public class Orientation {
    public static final Orientation DEFAULT = new Orientation(0, 0);

    public final float pitch;
    public final float roll;

    public Orientation(float pitch, float roll) {
        this.pitch = pitch;
        this.roll = roll;
    }
}
