/*
 * Runtime-retained annotation carrying one string value, usable on type uses and type parameters,
 * and marked with ParentQualifier of EditorTypeMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ParentQualifier(EditorTypeMarker.class)
public @interface TypeLabel {
    String value();
}
