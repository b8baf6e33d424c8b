/*
 * Marks type uses and type parameters as a runtime-visible, memberless qualifier under
 * QualifierRoot.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@QualifiedBy(QualifierRoot.class)
public @interface NullableType2 {

}
