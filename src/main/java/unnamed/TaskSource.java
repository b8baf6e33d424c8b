/*
 * Pairs a client with a Play services Task that yields a TaskResult.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskSource
{
    TaskClient getClient();
    
    Task<TaskResult> getTask();
}
