/*
 * Collects load tasks and starts them all in one pass, then forgets them. Each call to start runs
 * only the tasks added since the previous call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the tasks it was given, in the order they were added; each reports to its own listener.
 */
public class TaskRunner {
    private final List<LoadTask> tasks = new ArrayList<>();

    public void addTask(LoadTask task) {
        tasks.add(task);
    }

    public void start() {
        for (LoadTask task : tasks) {
            task.start();
        }
        tasks.clear();
    }
}
