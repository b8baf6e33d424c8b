/*
 * Half-open float interval: start is included and endExclusive is not. All empty ranges count as
 * equal and share hash -1.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FloatRange implements Range {
   public final float start;
   public final float endExclusive;

   public boolean equals(@Nullable Object other) {
      if (!(other instanceof FloatRange)) {
         return false;
      } else {
         // Empty ranges are equal whatever their bounds, e.g. 3..<1 equals 5..<5.
         return this.isEmpty() && ((FloatRange)other).isEmpty() ? true : this.start == ((FloatRange)other).start && this.endExclusive == ((FloatRange)other).endExclusive;
      }
   }

   public boolean containsValue(Comparable comparable) {
      // The argument must be a Number, or the cast throws.
      return this.contains(((Number)comparable).floatValue());
   }

   public boolean contains(float value) {
      // For 1.0..<2.0, 1.0 is contained and 2.0 is not.
      return value >= this.start && value < this.endExclusive;
   }

   public int hashCode() {
      return this.isEmpty() ? -1 : 31 * Float.hashCode(this.start) + Float.hashCode(this.endExclusive);
   }

   public boolean isEmpty() {
      // Written as a negated less-than, so a NaN bound also makes the range empty.
      return !(this.start < this.endExclusive);
   }

   @NonNull
   public String toString() {
      return this.start + "..<" + this.endExclusive;
   }

   public FloatRange(float start, float endExclusive) {
      super();
      this.start = start;
      this.endExclusive = endExclusive;
   }

   @NonNull
   public Float getStart() {
      return this.start;
   }

   @NonNull
   public Float getEndExclusive() {
      return this.endExclusive;
   }

   public final boolean lessOrEqual(float a, float b) {
      return a <= b;
   }
}
