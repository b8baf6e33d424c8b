/*
 * Runtime-retained type annotation that sets the default nullness for the fields, methods and
 * parameters of the annotated type.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultNullable
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@QualifierDefault({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@KeepAnnotation
public @interface MetadataAnnotation {
}
