/*
 * Contract for submitting tasks with result callbacks, optionally with a submit callback, and for
 * failing a task with error info.
 */
package unnamed;

public interface Dispatcher {
    void fail(Task<?> t, ErrorInfo ei);

    void submit(Task<?> t, TaskCallback<?> cb);

    void submitWithCallback(Task<?> t, TaskCallback<?> callback, Runnable submitCallback);
}
