package unnamed;

/**
 * Callback for the outcome of an asynchronous computation.
 */
@KeepAnnotation
@NullableAnnotation
public interface FutureCallback<V> {
    /**
     * result may be null even on success.
     */
    void onSuccess(@NullableParamAnnotation V result);
    void onFailure(Throwable t);
}
