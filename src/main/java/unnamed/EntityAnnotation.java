/*
 * Method annotation naming an entity class, defaulting to Object.class, kept in class files but
 * not visible through runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface EntityAnnotation {
  Class<?> entity() default Object.class;
}
