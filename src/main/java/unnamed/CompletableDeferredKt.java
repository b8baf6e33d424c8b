/*
 * Creates and completes CompletableDeferred values, either with an optional parent job, from a
 * Result-boxed value, or already holding a given value. completed() goes through the
 * default-argument bridge with mask 1, so the deferred it returns has no parent, and then
 * completes it immediately.
 */
package unnamed;

import androidx.annotation.Nullable;

@SourceDebugExtension("SMAP\nCompletableDeferred.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CompletableDeferred.kt\nkotlinx/coroutines/CompletableDeferredKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,94:1\n1#2:95\n*E\n")
public final class CompletableDeferredKt {

   @NotNull
   public static final <T> CompletableDeferred<T> CompletableDeferred(@Nullable Job parent) {
      return new CompletableDeferredImpl<>(parent);
   }

   // Default-argument bridge: bit 0 of the mask means the parent was omitted
   public static CompletableDeferred CompletableDeferredDefault(Job parent, int mask, Object marker) {
      // With mask 1 the caller's parent is replaced by null; with mask 0 it is kept; the marker
      // argument is never read.
      if ((mask & 1) != 0) {
         parent = null;
      }

      return CompletableDeferred(parent);
   }

   // Completes normally with the value, or exceptionally if the result holds a failure
   public static final <T> boolean completeWith(@NotNull CompletableDeferred<T> receiver, @NotNull Object value) {
      // The value is either a plain result or a boxed failure; exceptionOrNull returns the
      // failure's Throwable or null.
      Throwable it = Result.exceptionOrNull(value);
      return it == null ? receiver.complete((T) value) : receiver.completeExceptionally(it);
   }

   @NotNull
   public static final <T> CompletableDeferred<T> completed(T value) {
      // Mask 1 sets bit 0, so the parent is forced to null even though null is already passed.
      CompletableDeferred<T> deferred = CompletableDeferredDefault((Job)null, 1, (Object)null);
      deferred.complete(value);
      return deferred;
   }
}
