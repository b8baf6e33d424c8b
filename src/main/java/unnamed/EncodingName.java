/*
 * Holds an encoding name as an immutable, non-null string. Equality and hashing use that string
 * exactly, so names that differ only in letter case are different values.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class EncodingName {

    public final String name;

    public EncodingName(@ApiMarker String name) {
        // Rejecting null here lets equals and hashCode use name without checks.
        Objects.requireNonNull(name, "name is null");
        this.name = name;
    }

    public static EncodingName of(@ApiMarker String name) {
        return new EncodingName(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EncodingName)) {
            return false;
        }
        EncodingName other = (EncodingName) object;
        return this.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Derived only from name, so equal instances always hash equally.
        return name.hashCode() ^ 1000003;
    }

    @Override
    @ApiMarker
    public String toString() {
        // For example, the name UTF-8 prints as Encoding{name="UTF-8"}.
        return "Encoding{" + "name=\"" + name + "\"" + "}";
    }
}
