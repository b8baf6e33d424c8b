/*
 * A runtime-retained, documented marker annotation with no members, declared for method parameters
 * through ElementTarget.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@ElementTarget(ElementType.PARAMETER)
public @interface ParameterMarker {
}
