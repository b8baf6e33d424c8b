/*
 * Two plain constants with no data: No has ordinal 0 and Yes has ordinal 1.
 */
package unnamed;

/**
 * Whether the app keeps working while it is in the background.
 */
public enum BackgroundWorkOption {
    No,
    Yes
}
