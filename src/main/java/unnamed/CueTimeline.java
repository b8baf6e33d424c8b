/*
 * Maps a timeline of cue times to cues. cues[i] belongs to cueTimesUs[i], so both arrays must be
 * the same length.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CueTimeline implements CueSource {
    public final TextCue[] cues;
    public final long[] cueTimesUs;

    public CueTimeline(TextCue[] cues, long[] cueTimesUs) {
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public List<TextCue> getCues(long timeUs) {
        // A search result of -1 yields no cues, and a null slot in cues yields an empty list for
        // the time it covers.
        int index = ArraySearch.floorIndex(this.cueTimesUs, timeUs, true, false);
        if (index == -1) {
            return Collections.emptyList();
        }
        TextCue[] cueArray = this.cues;
        return cueArray[index] == null ? Collections.emptyList() : Collections.singletonList(cueArray[index]);
    }

    @Override
    public long getEventTime(int index) {
        ArgumentChecks.check(index >= 0);
        ArgumentChecks.check(index < this.cueTimesUs.length);
        return this.cueTimesUs[index];
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = ArraySearch.ceilingIndex(this.cueTimesUs, timeUs, false, false);
        // An index equal to the array length means no later event, which is reported as -1.
        if (index < this.cueTimesUs.length) {
            return index;
        }
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return this.cueTimesUs.length;
    }
}
