/*
 * Runtime-retained type-use annotation carrying an array of expression strings, with
 * UnknownAliases declared as its supertype qualifier.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SupertypeQualifiers(UnknownAliases.class)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Aliases {
   @ExpressionElement
   String[] value();
}
