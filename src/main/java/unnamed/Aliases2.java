/*
 * Declares a qualifier for type uses and type parameters that is kept at runtime, documented, and
 * placed under QualifierRoot through @ParentQualifier.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type-use qualifier carrying a list of string values.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@ParentQualifier(QualifierRoot.class)
@Target({ElementType.TYPE_USE,
        ElementType.TYPE_PARAMETER})
public @interface Aliases2 {
    // The element is required because it has no default, and it is marked @ExpressionValue.
    @ExpressionValue
    String[] value();
}
