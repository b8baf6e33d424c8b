/*
 * Runtime-retained, documented type-use and type-parameter annotation with no elements. It carries
 * MetaMarker and an empty supertype-qualifier set.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@MetaMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@SupertypeQualifiers({})
public @interface TypeAnnotation {


}
