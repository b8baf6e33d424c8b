/*
 * Cue timeline with a single event at time 0, from which the stored cues apply. EMPTY still
 * reports that event but holds no cues.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * 实现单一固定cue的cueIndex
 */
public final class StaticCueIndex implements CueTimeline {
   public static final StaticCueIndex EMPTY = new StaticCueIndex();
   public final List<CueItem> cues;

   public StaticCueIndex(CueItem cue) {
      this.cues = Collections.singletonList(cue);
   }

   public StaticCueIndex() {
      this.cues = Collections.emptyList();
   }

   public int getNextEventTimeIndex(long timeUs) {
      // The only event is at 0, so negative times point to it and any later time returns -1.
      return timeUs < 0L ? 0 : -1;
   }

   public long getEventTime(int index) {
      // Only index 0 exists.
      Assertions.checkArgument(index == 0);
      return 0L;
   }

   public List<CueItem> getCues(long timeUs) {
      return timeUs >= 0L ? this.cues : Collections.emptyList();
   }

   public int getEventTimeCount() {
      return 1;
   }
}
