/*
 * Documented annotation allowed on type uses and type parameters, retained at runtime and carrying
 * an @Adapted meta-annotation that names AnnotationAdapter.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Adapted(AnnotationAdapter.class)
public @interface TypeUseAnnotation {
}
