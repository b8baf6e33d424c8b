/*
 * Shared empty multimap, built from ImmutableMaps.empty() and 0; readResolve keeps EMPTY the
 * single instance after deserialization.
 */
package unnamed;

@GwtCompat(serializable = true)
@NonNullByDefault
public class EmptyImmutableMap extends ImmutableMultimapBase<Object, Object> {
    public static final EmptyImmutableMap EMPTY = new EmptyImmutableMap();
    public static final long SERIAL_VERSION_ID = 0;

    public EmptyImmutableMap() {
        super(ImmutableMaps.empty(), 0);
    }

    // Keeps the singleton on deserialization
    private Object readResolve() {
        return EMPTY;
    }
}
