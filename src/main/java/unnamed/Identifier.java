package unnamed;

/**
 * Equality and hash follow the wrapped string, so equal strings give equal keys.
 */
public final class Identifier {
    @NotNullable
    public final String identifier;

    /**
     * Null is rejected here, so hashCode never sees a null identifier.
     */
    public Identifier(@NotNullable String identifier) {
        super();
        Preconditions2.checkNotNullParameter(identifier, "identifier");
        this.identifier = identifier;
    }

    @NotNullable
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    @NotNullable
    public String toString() {
        return String.valueOf(this.identifier);
    }

    @Override
    public boolean equals(@MaybeNull Object that) {
        return this == that ? true : (!(that instanceof Identifier) ? false : Preconditions2.areEqual(this.identifier, ((Identifier)that).identifier));
    }

    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }
}
