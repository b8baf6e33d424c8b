/*
 * Adds nothing of its own: add queues through addTask and run calls start.
 */
package unnamed;

/**
 * The TaskRunner of the live search, which names its calls add and run.
 */
public class RequestRunner extends TaskRunner {
    public void add(StationRequest request) {
        addTask(request);
    }

    public void run() {
        start();
    }
}
