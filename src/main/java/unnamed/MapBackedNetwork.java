/*
 * Wraps a map from each edge to a node as an AbstractNetwork. adjacentNodes is a read-only view
 * over the map's value set, and edgesConnecting builds an IncidentEdgeSet over the map's inverse
 * for one node. createEmpty starts from a small new map, while ofMap first passes the caller's map
 * through MapUtils.copyOf.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Node connections backed by a map from edges to nodes.
 */
@GraphAnnotation
public final class MapBackedNetwork<N, E> extends AbstractNetwork<N, E> {

    public MapBackedNetwork(Map<E, N> edges) {
        super(edges);
    }

    public static <N, E> MapBackedNetwork<N, E> createEmpty() {
        return new MapBackedNetwork<>(
                MapFactory.create(2));
    }

    public static <N, E> MapBackedNetwork<N, E> ofMap(Map<E, N> edges) {
        return new MapBackedNetwork<>(
                MapUtils.copyOf(edges));
    }

    @Override
    public Set<N> adjacentNodes() {
        // Both lookups cast edgeNodeMap to MutableMapGraph, so the map handed to the constructor
        // must be of that type.
        return Collections.unmodifiableSet(((MutableMapGraph) edgeNodeMap).valueSet());
    }

    @Override
    public Set<E> edgesConnecting(N node) {
        return new IncidentEdgeSet<>(((MutableMapGraph) edgeNodeMap).inverse(), node);
    }
}
