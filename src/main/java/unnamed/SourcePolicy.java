package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-retained annotation declaring two int values.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourcePolicy {

    /**
     * Fields of an annotation type are implicitly public static final constants.
     */
    int FLAG_OFF = 0;
    int FLAG_ON = 1;

}
