package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type qualifier applicable at explicit lower and upper bounds.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierLocations({QualifierLocation.EXPLICIT_LOWER_BOUND, QualifierLocation.EXPLICIT_UPPER_BOUND})
@QualifierParent(BaseQualifier.class)
public @interface ExplicitBoundsAnnotation {}
