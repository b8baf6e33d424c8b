/*
 * Immutable wrapper around a non-null string. equals and hashCode both delegate to that string, so
 * two instances with the same text are equal and hash alike, which makes them usable as map or set
 * keys. toString returns the raw text.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class Identifier {
    @NonNull
    public final String identifier;

    public Identifier(@NonNull String identifier) {
        super();
        // Rejects a null argument at construction, so identifier is never null afterwards.
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.identifier = identifier;
    }

    @NonNull
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    @NonNull
    public String toString() {
        return String.valueOf(this.identifier);
    }

    @Override
    public boolean equals(@Nullable Object that) {
        return this == that ? true : (!(that instanceof Identifier) ? false : Intrinsics.areEqual(this.identifier, ((Identifier)that).identifier));
    }

    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }
}
