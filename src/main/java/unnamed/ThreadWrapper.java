/*
 * Event loop whose thread is fixed at construction and returned unchanged by getThread.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ThreadWrapper extends EventLoopBase {
  @NonNull
  public final Thread thread;

  public ThreadWrapper(@NonNull Thread thread) {
    this.thread = thread;
  }

  @NonNull
  @Override
  public Thread getThread() {
    return thread;
  }
}
