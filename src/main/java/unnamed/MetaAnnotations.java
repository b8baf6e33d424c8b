/*
 * Runtime-visible, documented annotation on types that lists other annotation classes. The list
 * defaults to empty, so the annotation can be applied without arguments.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
public @interface MetaAnnotations {
    Class<? extends Annotation>[] value() default {};
}
