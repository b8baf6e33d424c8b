/*
 * VectorFactory whose create wraps the given vectors in a VectorArray.
 */
package unnamed;

final public class RendererFactory implements VectorFactory {

   @Override
   public Vector create(Vector... vectors) {
      return new VectorArray(vectors);
   }
}
