/*
 * java.util.Random adapter that sends every generation call to a RandomSource, so code that
 * expects a Random draws from impl. The seed cannot be changed.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Random;
import kotlin.jvm.internal.Intrinsics;

final public class ImplRandom extends Random {
   @NonNull
   public final RandomSource impl;
   public static final long DEFAULT_SEED = 0L;
   public boolean seedSet;
   @NonNull
   public static final ImplRandom.Companion Companion = new ImplRandom.Companion(null);

   public int nextInt() {
      return this.impl.nextInt();
   }

   public void setSeed(long seed) {
      // Random's constructor calls setSeed during super(), so the first call is allowed and its
      // seed ignored. Any later call throws.
      if (!this.seedSet) {
         this.seedSet = true;
      } else {
         throw new UnsupportedOperationException("Setting seed is not supported.");
      }
   }

   public int nextInt(int bound) {
      return this.impl.nextInt(bound);
   }

   public ImplRandom(@NonNull RandomSource impl) {

      super();
      Intrinsics.checkNotNullParameter(impl, "impl");
      this.impl = impl;
   }

   @NonNull
   public final RandomSource getImpl() {
      return this.impl;
   }

   public int next(int bits) {
      // Inherited Random methods built on next(int) also draw from impl.
      return this.impl.nextBits(bits);
   }

   public boolean nextBoolean() {
      return this.impl.nextBoolean();
   }

   public void nextBytes(@NonNull byte[] bytes) {
      Intrinsics.checkNotNullParameter(bytes, "bytes");
      this.impl.nextBytes(bytes);
   }

   public double nextDouble() {
      return this.impl.nextDouble();
   }

   public float nextFloat() {
      return this.impl.nextFloat();
   }

   public long nextLong() {
      return this.impl.nextLong();
   }

   /**
    * Holder with no members.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
