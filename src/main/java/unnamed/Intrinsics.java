package unnamed;

/**
 * The same null checks as {@link Preconditions2}, under the name some callers use.
 */
public final class Intrinsics extends Preconditions2 {
    private Intrinsics() {
    }
}
