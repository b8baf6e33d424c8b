/*
 * Listener that is told whether any items exist and, separately, the updated list of items.
 */
package unnamed;

import java.util.List;

public interface TopicQueueListener {

  void onAvailabilityChanged(boolean hasItems);

  void onItemsChanged(List<String> items);
}
