/*
 * Callback receiving either a typed result or the failure's exception.
 */
package unnamed;

public interface ResponseListener2<T> {
    void onSuccess(T data);

    void onFailure(@ApiMarker Exception e);
}
