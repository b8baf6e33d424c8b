/*
 * Runtime-retained, documented annotation for type uses and type parameters, with no elements. Its
 * meta-annotations name explicit lower and upper bounds as locations and list no supertypes.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@MetaMarker
@RuntimeMarker()
@BoundLocations({BoundType.EXPLICIT_LOWER_BOUND, BoundType.EXPLICIT_UPPER_BOUND})
@Supertypes({})
public @interface TypeMarker {}
