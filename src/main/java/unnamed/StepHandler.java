/*
 * Callbacks for attaching a payload to, detaching from, and setting the position of a target of
 * type S.
 */
package unnamed;

public interface StepHandler<S> {
    void attach(S s, Payload p);

    void detach(S s);

    void setPosition(S s, int i);
}
