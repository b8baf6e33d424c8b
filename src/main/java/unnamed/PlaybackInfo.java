/*
 * Snapshot of player state: timeline, period, requested and content positions, playback state,
 * loading flag and track selection result. Every field except bufferedPositionUs and positionUs is
 * final, so changes go through copyWith methods that build a new instance with one field replaced.
 * The constructor resets both live positions to startPositionUs. Each copy except
 * copyWithNewPosition therefore calls copyPositionFields afterwards to carry the current values
 * over.
 */
package unnamed;

public final class PlaybackInfo {
    public final TimelineSource timeline;
    @CanBeNull
    public final Object periodUid;
    public final MediaPeriodSource.PeriodId periodId;
    public final long requestedContentPositionUs;
    public final long contentPositionUs;
    /**
     * These two fields are the only mutable ones; being volatile, a write on one thread is visible
     * to reads on others.
     */
    public volatile long bufferedPositionUs;
    public volatile long positionUs;
    public final int playbackState;
    public final boolean isLoading;
    public final TrackSelectionResult trackSelectorResult;

    public PlaybackInfo(TimelineSource timelineSource, long startPositionUs, TrackSelectionResult existingTrackSelectorResult) {
        // Starting state: null periodUid, PeriodId(0), the same constant content position that
        // copyWithNewPosition uses for non-ad periods, state 1, and not loading.
        this(timelineSource, null, new MediaPeriodSource.PeriodId(0), startPositionUs, -9223372036854775807L, 1, false, existingTrackSelectorResult);
    }

    public PlaybackInfo(TimelineSource timeline, @CanBeNull Object manifest, MediaPeriodSource.PeriodId loadingPeriodId, long startPositionUs, long contentPositionUs, int playbackState, boolean isLoading, TrackSelectionResult trackSelectorResult) {
        this.timeline = timeline;
        this.periodUid = manifest;
        this.periodId = loadingPeriodId;
        // requestedContentPositionUs keeps the start position, while the two live positions can
        // move on from it.
        this.requestedContentPositionUs = startPositionUs;
        this.contentPositionUs = contentPositionUs;
        this.bufferedPositionUs = startPositionUs;
        this.positionUs = startPositionUs;
        this.playbackState = playbackState;
        this.isLoading = isLoading;
        this.trackSelectorResult = trackSelectorResult;
    }

    /**
     * Copies only the two volatile positions; every final field comes from the constructor call.
     */
    public static void copyPositionFields(PlaybackInfo from, PlaybackInfo to) {
        to.bufferedPositionUs = from.bufferedPositionUs;
        to.positionUs = from.positionUs;
    }

    public PlaybackInfo copyWithIsLoading(boolean isLoading) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodUid, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, isLoading, this.trackSelectorResult);
        // Example: if the original has start 0 and positionUs 5000, the new instance would hold 0
        // from the constructor; this call restores 5000.
        PlaybackInfo.copyPositionFields(this, playbackInfo);
        return playbackInfo;
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodUid, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, playbackState, this.isLoading, this.trackSelectorResult);
        PlaybackInfo.copyPositionFields(this, playbackInfo);
        return playbackInfo;
    }

    public PlaybackInfo copyWithTimeline(TimelineSource timeline, Object periodUid) {
        PlaybackInfo playbackInfo = new PlaybackInfo(timeline, periodUid, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.isLoading, this.trackSelectorResult);
        PlaybackInfo.copyPositionFields(this, playbackInfo);
        return playbackInfo;
    }

    public PlaybackInfo copyWithWindowSequenceNumber(int windowSequenceNumber) {
        // Only the index inside periodId changes, through copyWithIndex.
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodUid, this.periodId.copyWithIndex(windowSequenceNumber), this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.isLoading, this.trackSelectorResult);
        PlaybackInfo.copyPositionFields(this, playbackInfo);
        return playbackInfo;
    }

    public PlaybackInfo copyWithTrackSelectorResult(TrackSelectionResult trackSelectorResult) {
        PlaybackInfo playbackInfo = new PlaybackInfo(this.timeline, this.periodUid, this.periodId, this.requestedContentPositionUs, this.contentPositionUs, this.playbackState, this.isLoading, trackSelectorResult);
        PlaybackInfo.copyPositionFields(this, playbackInfo);
        return playbackInfo;
    }

    // Position fields are not copied: the new position replaces them.
    public PlaybackInfo copyWithNewPosition(MediaPeriodSource.PeriodId periodId, long positionUs, long contentPositionUs) {
        // The given positionUs becomes the requested, buffered and current position.
        // contentPositionUs is kept only for an ad period and is otherwise replaced by the
        // constant.
        return new PlaybackInfo(this.timeline, this.periodUid, periodId, positionUs, periodId.isAd() ? contentPositionUs : -9223372036854775807L, this.playbackState, this.isLoading, this.trackSelectorResult);
    }
}
