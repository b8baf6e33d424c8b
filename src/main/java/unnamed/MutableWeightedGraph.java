/*
 * Adds mutation to WeightedGraph: nodes are added or removed, and edge values are put or removed
 * either by their two endpoint nodes or by a NodePair.
 */
package unnamed;

@GraphAnnotation
@GraphTypeMarker
public interface MutableWeightedGraph<N, V> extends WeightedGraph<N, V> {
  @GraphOperation
  boolean addNode(N node);

  @ValueReturning
  @GraphOperation
  V putEdgeValue(N nodeU, N nodeV, V value);

  @ValueReturning
  @GraphOperation
  V putEdgeValueByPair(NodePair<N> nodes, V value);

  @GraphOperation
  boolean removeNode(N node);

  @ValueReturning
  @GraphOperation
  V removeEdgeBetween(N nodeU, N nodeV);

  @ValueReturning
  @GraphOperation
  V removeEdgeByPair(NodePair<N> nodes);
}
