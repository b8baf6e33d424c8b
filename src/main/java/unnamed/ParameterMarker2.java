/*
 * Runtime-retained, documented marker annotation with no elements, tagged for parameters and as a
 * type qualifier.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@ElementTarget(ElementType.PARAMETER)
@Documented
@TypeQualifier
public @interface ParameterMarker2 {}
