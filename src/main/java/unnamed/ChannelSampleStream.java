/*
 * Lazily binds a track to a sample queue and forwards playback reads to it. currentIndex holds the
 * bound queue index, and -1 means unbound. Every read-side call first runs ensureBound, which
 * retries binding until it succeeds. unbind releases the queue and returns to -1, so the next call
 * binds again.
 */
package unnamed;

import java.io.IOException;

public final class ChannelSampleStream implements TrackStream {
    public int currentIndex;
    public final SampleQueueWrapper sampleQueue;
    public final int track;

    public ChannelSampleStream(SampleQueueWrapper sampleQueue, int track) {
        this.sampleQueue = sampleQueue;
        this.track = track;
        this.currentIndex = -1;
    }

    @Override
    public void maybeThrowError() throws IOException {
        // Only when binding fails and the queue reports mapping done is the track treated as
        // unusable; the exception carries the MIME type of the first format in that track's group.
        if (!ensureBound() && this.sampleQueue.isMappingDone()) {
            throw new QueueMappingException(this.sampleQueue.getTrackGroups().get(this.track).getFormat(0).mimeType);
        }
        this.sampleQueue.throwPendingError();
    }

    public final boolean ensureBound() {
        int i = this.currentIndex;
        if (i != -1) {
            return true;
        }
        // A result of -1 is stored as is, so the stream stays unbound and the next call tries
        // again.
        int boundIndex = this.sampleQueue.bindSampleQueue(this.track);
        this.currentIndex = boundIndex;
        return boundIndex != -1;
    }

    public void unbind() {
        if (this.currentIndex != -1) {
            this.sampleQueue.unbindSampleQueue(this.track);
            this.currentIndex = -1;
        }
    }

    @Override
    public boolean isReady() {
        return ensureBound() && this.sampleQueue.isReady(this.currentIndex);
    }

    @Override
    public int skipData(long positionUs) {
        if (!ensureBound()) {
            // With no bound queue, nothing is skipped.
            return 0;
        }
        return this.sampleQueue.skipData(this.currentIndex, positionUs);
    }

    @Override
    public int readData(FormatContainer formatHolder, SampleBuffer buffer, boolean requireFormat) {
        if (!ensureBound()) {
            // Returns -3 without touching the format holder or the buffer when the track cannot be
            // bound.
            return -3;
        }
        return this.sampleQueue.readData(this.currentIndex, formatHolder, buffer, requireFormat);
    }
}
