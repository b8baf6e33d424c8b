package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of String items whose contents are stored in Shared preferences as a single string,
 * each item followed by the separator.
 */
public final class TopicOperationQueue {

  @LockedBy("internalQueue")
  public final ArrayDeque<String> queue;

  @LockedBy("internalQueue")
  public boolean scheduled;

  public final SharedPreferences preferences;
  public final String queueKey;
  public final String separator;
  public final Executor executor;

  /**
   * Constructs a new instance of {@link TopicOperationQueue} and restores its contents from the
   * preferences.
   *
   * @return The initialized queue object.
   */
  @InternalOnly
  public static TopicOperationQueue create(
      SharedPreferences preferences, String queueKey, String separator, Executor executor) {
    // Restores before returning, so persisted items are already there on first use.
    TopicOperationQueue queue =
        new TopicOperationQueue(preferences, queueKey, separator, executor);
    queue.restore();
    return queue;
  }

  /**
   * Adds an item at the back of the queue and schedules the save operation.
   *
   * @param item The String item to enqueue
   * @return true if the item was added.
   */
  public boolean enqueue(@ApiMarker String item) {
    // Empty items and items holding the separator are refused. Restore drops empty pieces and
    // would split such an item in two.
    if (TextUtils.isEmpty(item) || item.contains(separator)) {
      return false;
    }

    boolean isOperationSuccessful;
    synchronized (queue) {
      isOperationSuccessful = queue.add(item);
      // Checked under the lock, so the add and the save decision cannot interleave with another
      // change.
      scheduleSaveIfChanged(isOperationSuccessful);
    }

    return isOperationSuccessful;
  }

  /** Reads from shared preferences and sets the queue contents using the string obtained. */
  @InternalOnly
  public final void restore() {
    synchronized (queue) {
      queue.clear();

      final String storedQueueItems = preferences.getString(queueKey, "");

      // A string written by persist that holds items always ends with the separator. Without one,
      // nothing is restored.
      if (TextUtils.isEmpty(storedQueueItems)
          || !storedQueueItems.contains(separator)) return;

      // split takes a regular expression, and limit -1 keeps trailing empty pieces. With ",",
      // "a,b," gives "a", "b" and "".
      String[] storedItemsArray = storedQueueItems.split(separator, -1);
      if (storedItemsArray.length == 0) {
        Log.e(
            "FirebaseMessaging",
            "Corrupted queue. Please check the queue contents and item separator provided");
      }

      for (String item : storedItemsArray) {
        // If there are any empty strings found in the serialized array, ignore them.
        if (TextUtils.isEmpty(item)) {
          continue;
        }
        queue.add(item);
      }
    }
  }

  /**
   * Fetches the item at the front of the queue, or <b>null</b> if the queue is empty.
   *
   * @return the item at the front of the queue or null if queue is empty.
   */
  @Nullable
  public String peek() {
    synchronized (queue) {
      return queue.peek();
    }
  }

  /**
   * Removes an item from the queue and schedules the save operation if necessary.
   *
   * @param item The String item to remove
   * @return true if item was present in the queue.
   */
  public boolean remove(@Nullable Object item) {
    boolean isOperationSuccessful;
    synchronized (queue) {
      isOperationSuccessful = queue.remove(item);
      scheduleSaveIfChanged(isOperationSuccessful);
    }
    return isOperationSuccessful;
  }

  /**
   * The caller must hold the queue lock while iterating. Each item is followed by the separator:
   * "a", "b" gives "a,b,", and an empty queue gives "".
   */
  @LockedBy("internalQueue")
  @ApiMarker
  public String serialize() {
    StringBuilder sb = new StringBuilder();
    for (String item : queue) {
      sb.append(item).append(separator);
    }
    return sb.toString();
  }

  /** Persist the current state of the queue to Shared Preferences. */
  @InternalOnly
  public final void persist() {
    synchronized (queue) {
      String storedString = serialize();
      // commit writes synchronously on the executor thread.
      preferences.edit().putString(queueKey, storedString).commit();
    }
  }

  public TopicOperationQueue(
      SharedPreferences preferences, String queueKey, String separator, Executor executor) {
    this.queue = new ArrayDeque<>();
    this.scheduled = false;
    this.preferences = preferences;
    this.queueKey = queueKey;
    this.separator = separator;
    this.executor = executor;
  }


  @LockedBy("internalQueue")
  public final boolean scheduleSaveIfChanged(boolean hasChanges) {
    // Schedules only when something changed and no save is marked pending. The return value says
    // whether anything changed.
    if(hasChanges && !scheduled) {
      scheduleSave();
      return true;
    }

    return hasChanges;
  }

  /** Schedules a save operation on the provided executor */
  public final void scheduleSave() {
    // persist takes the lock itself and writes the whole queue, so one run covers every change
    // made before it.
    executor.execute(this::persist);
  }

}
