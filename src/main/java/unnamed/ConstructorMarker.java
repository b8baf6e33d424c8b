/*
 * No instance can be created, so a parameter of this type is always null.
 */
package unnamed;

/**
 * Parameter type that keeps the synthetic Companion constructors apart; callers always pass null.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
