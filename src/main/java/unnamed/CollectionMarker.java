package unnamed;

/**
 * Marks a collection as read-only.
 */
public interface CollectionMarker {
}
