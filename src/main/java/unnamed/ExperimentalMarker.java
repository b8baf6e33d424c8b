/*
 * Declares an annotation that holds an array of annotation classes and is kept only in source, so
 * compiled code and reflection never see it. In Java it may sit on types, methods, parameters,
 * constructors and local variables.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Kotlin target list is wider than the Java one, adding properties, accessors, expressions,
 * files and type aliases.
 */
@KotlinTarget(
        allowedTargets = {
                KotlinTargetKind.CLASS,
                KotlinTargetKind.PROPERTY,
                KotlinTargetKind.LOCAL_VARIABLE,
                KotlinTargetKind.VALUE_PARAMETER,
                KotlinTargetKind.CONSTRUCTOR,
                KotlinTargetKind.FUNCTION,
                KotlinTargetKind.PROPERTY_GETTER,
                KotlinTargetKind.PROPERTY_SETTER,
                KotlinTargetKind.EXPRESSION,
                KotlinTargetKind.FILE,
                KotlinTargetKind.TYPEALIAS
        }
)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
@KotlinRetention(KotlinRetentionKind.SOURCE)
@SinceKotlinVersion(version = "1.3")
public @interface ExperimentalMarker {
    Class<? extends Annotation>[] markerClass();
}
