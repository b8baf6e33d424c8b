/*
 * Stores a parameter and three callbacks once at construction and returns them unchanged through
 * the ResultListener getters. The second constructor clears the optional cancellation callback
 * according to a bit mask. It then delegates to the first constructor, which narrows the
 * wildcard-typed functions to the exact field types.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Хранитель парамметров выполнения корутины */
public final class SelectClauseImpl<Q> implements ResultListener<Q>
{
    @NonNull
    public final Object param;

    @NonNull
    public final TriFunction<Object, SelectionTarget<?>, Object, UnitResult> registerFunction;

    @NonNull
    public final TriFunction<Object, Object, Object, Object> processResFunction;

    /**
     * Null when no cancellation callback was supplied or when the mask cleared it.
     */
    @Nullable
    public final TriFunction<SelectionTarget<?>, Object, Object, SingleFunction<Throwable, UnitResult>> onCancellationFunction;

    public SelectClauseImpl(
            @NonNull Object obj,
            @NonNull TriFunction<Object, ? super SelectionTarget<?>, Object, UnitResult> function3,
            @NonNull TriFunction<Object, Object, Object, ? extends Object> function32,
            @Nullable TriFunction<? super SelectionTarget<?>, Object, Object, ? extends SingleFunction<? super Throwable, UnitResult>> function33)
    {
        this.param = obj;
        // Casting through the raw type drops the wildcards; the cast is unchecked, so a mismatched
        // function fails only when it is invoked.
        this.registerFunction = (TriFunction<Object, SelectionTarget<?>, Object, UnitResult>) (TriFunction) function3;
        this.processResFunction = (TriFunction<Object, Object, Object, Object>) function32;
        this.onCancellationFunction = (TriFunction<SelectionTarget<?>, Object, Object, SingleFunction<Throwable, UnitResult>>) (TriFunction) function33;
    }

    /** конструктор с maskingVar {@link SelectClauseImpl}: бит 8 убирает function33 */
    public SelectClauseImpl(Object obj, TriFunction function3, TriFunction function32, TriFunction function33, int maskingVar, DefaultConstructorMarker defaultConstructorMarker)
    {
        // A mask of 8, 9 or 15 has bit 8 set and passes null; a mask of 7 keeps function33, and
        // other bits change nothing.
        this(
                obj,
                function3,
                function32,
                (maskingVar & 8) != 0 ? null : function33);
    }

    @NonNull
    @Override
    public TriFunction<Object, SelectionTarget<?>, Object, UnitResult> getRegisterFunction() {
        return this.registerFunction;
    }

    @NonNull
    @Override
    public Object getParam() {
        return this.param;
    }

    @Nullable
    @Override
    public TriFunction<SelectionTarget<?>, Object, Object, SingleFunction<Throwable, UnitResult>> getOnCancellationFunction() {
        return this.onCancellationFunction;
    }

    @NonNull
    @Override
    public TriFunction<Object, Object, Object, Object> getProcessResFunction() {
        return this.processResFunction;
    }
}
