/*
 * Runtime-visible annotation that names a converter class for a type or field; nullSafe defaults
 * to true when omitted.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ConvertedBy {
    Class<?> value();

    boolean nullSafe() default true;
}
