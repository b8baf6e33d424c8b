/*
 * Picks and builds the next media segment request for one stream of a manifest, letting an
 * adaptive track selection choose the format. getNextChunk turns the previous chunk's absolute
 * segment number into an index in the current manifest by subtracting segmentOffset, updates the
 * selection and emits a ContainerChunk. setCallback swaps in a refreshed manifest and grows
 * segmentOffset so absolute numbers stay continuous. Falling behind the live window is stored in
 * fatalError, which stops chunk production and is rethrown by maybeThrowError.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.List;

/** 流媒体的PurchaseFlow接口默认实现类：选择清单中的必要段 */
public class ChunkSource implements PurchaseFlow {
  /**
   * Each create call builds a separate data source from the wrapped factory for the new
   * ChunkSource.
   */
  public static final class Factory implements PurchaseFlow.Factory {

    public final ChunkDataSource.Factory dataSourceFactory;

    public Factory(ChunkDataSource.Factory dataSourceFactory){
      this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public PurchaseFlow create(
            PurchaseContext upstream,
            PurchaseResult manifest,
            int periodIndex,
            ViewConfig trackSelection,
            PurchaseOption[] policies) {
      ChunkDataSource dataSource = dataSourceFactory.create();
      return new ChunkSource(upstream, manifest, periodIndex, trackSelection, dataSource, policies);
    }
  }

  public final PurchaseContext upstream;
  /**
   * One bundle per trackSelection entry, indexed by selection position, so getNextChunk can pick
   * one with getSelectedIndex.
   */
  public final ExtractorBundle[] representationHolders;
  public final ChunkDataSource dataSourceFactory;
  public final int periodIndex;

  public final ViewConfig trackSelection;
  /**
   * Replaced on every setCallback; segment indices are always read against the current manifest.
   */
  public PurchaseResult manifest;

  /**
   * Set only when a chunk falls behind the live window; after that getNextChunk emits nothing.
   */
  public IOException fatalError;

  //在重新获得的清单中第一个段在新的list中的sequence number
  public int segmentOffset;

  public ChunkSource(
          PurchaseContext upstream,
          PurchaseResult manifest,
          int periodIndex,
          ViewConfig trackSelection,
          ChunkDataSource dataSource,
          PurchaseOption[] policies) {
    this.upstream = upstream;
    this.manifest = manifest;
    this.periodIndex = periodIndex;
    this.trackSelection = trackSelection;
    this.dataSourceFactory = dataSource;
    PurchaseResult.Stream period = manifest.streams[periodIndex];
    representationHolders = new ExtractorBundle[trackSelection.length()];
    for (int i = 0; i < representationHolders.length; i++) {
      int trackIndex = trackSelection.getIndexInTrackGroup(i);
      Format format =        //获得trackIndex表示的format
              period.formats[trackIndex];
      int trackType = period.type;
      // 轨道类型为2时使用标志4
      int trackFlags = (trackType == 2) ? 4 : 0;
      TrackInfo track = new TrackInfo(trackIndex, trackType, period.timescale, -9223372036854775807L, manifest.durationUs, format, 0, policies,
              trackFlags, null, null);  //创建 TrackInfo
      FragmentExtractor extractor = new FragmentExtractor(3, null, track, null);
      representationHolders[i] = new ExtractorBundle(extractor, period.type, format);
    }
  }

  @Override
  public void maybeThrowError() throws IOException {
    if (fatalError != null) {
      throw fatalError;
    }
    upstream.maybeThrowError();
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekSettings seekParameters) {
    PurchaseResult.Stream period = manifest.streams[periodIndex];
    // Example: chunks starting at 0, 2 s and 4 s with a position of 3 s give index 1 and a first
    // sync of 2 s; 3 s lies past it and chunk 1 is not the last, so the second sync is 4 s.
    int segmentIndex = period.getChunkIndex(positionUs);
    long firstSyncUs = period.getStartTimeUs(segmentIndex);
    long secondSyncUs =
            firstSyncUs < positionUs && segmentIndex < period.chunkCount - 1 ? period.getStartTimeUs(segmentIndex + 1) : firstSyncUs;
    return MediaUtils.resolveSeekPositionUs(positionUs, seekParameters, firstSyncUs, secondSyncUs);
  }

  @Override
  public void setCallback(PurchaseResult newManifest) {
    PurchaseResult.Stream oldPeriod = manifest.streams[periodIndex];
    int oldIndex = oldPeriod.chunkCount;
    PurchaseResult.Stream newPeriod = newManifest.streams[periodIndex];

    if (oldIndex == 0 || newPeriod.chunkCount == 0) {
      //无法对齐任何段，仅仅进行更新
      segmentOffset += oldIndex;
    } else {
      int oldLastIndex = oldIndex - 1;
      long oldEndTime = oldPeriod.getStartTimeUs(oldLastIndex) + oldPeriod.getChunkDurationUs(oldLastIndex);
      long newStartTime = newPeriod.getStartTimeUs(/* index= */ 0);
      // Example: the old list has 10 chunks and ends at 100 s. A new list starting at 100 s or
      // later adds 10. One starting at 70 s, inside old chunk 7, adds 7, so absolute segment 9
      // becomes index 2.
      if (oldEndTime <= newStartTime) {
        // 新段在旧的后面
        segmentOffset += oldIndex;
      } else {
        //新段在旧的中间，需要调整
        segmentOffset += oldPeriod.getChunkIndex(newStartTime);
      }
    }
    manifest = newManifest;
  }

  @Override
  public int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaSegmentChunk> queue) {
    // With a stored error or a single track there is nothing to adapt, so the whole queue is kept.
    if (fatalError != null || trackSelection.length() < 2) {
      return queue.size();
    }
    return trackSelection.evaluateQueueSize(playbackPositionUs, queue);
  }

  /**
   * Needs at least one chunk in the stream; getNextChunk checks this before calling.
   */
  public final long getLiveEdgeOffsetUs(long playbackPositionUs) {
    if (!manifest.isLive) {
      return -9223372036854775807L;
    }
    PurchaseResult.Stream period = manifest.streams[periodIndex];
    int lastAvailableSegmentNum = period.chunkCount - 1;
    return period.getStartTimeUs(lastAvailableSegmentNum) + period.getChunkDurationUs(lastAvailableSegmentNum) - playbackPositionUs;
  }

  @Override
  public final void getNextChunk(
          MediaSegmentChunk previous,
          long playbackPositionUs,
          long loadPositionUs,
          ChunkResult out) {
    if (fatalError != null) {
      return;
    }

    PurchaseResult.Stream period = manifest.streams[periodIndex];
    if (period.chunkCount == 0) {
      // 1. manifest不包含段，结束
      out.endOfStream = !manifest.isLive;
      return;
    }

    int segmentNum;
    // The first request starts at the chunk containing loadPositionUs. Later ones continue from
    // the previous chunk's absolute next index.
    if (previous == null) {
      // chunk preceding first chunk
      segmentNum = period.getChunkIndex(loadPositionUs);
    } else {
      segmentNum = (int) (previous.getNextChunkIndex() - segmentOffset);
      // A negative index means the wanted segment has already left the refreshed manifest.
      if (segmentNum < 0) {
        fatalError = new BehindLiveWindowError();
        return;
      }
    }

    if (segmentNum >= period.chunkCount) {
      // 2. 下一个段尚不在manifest中
      out.endOfStream = !this.manifest.isLive;
      return;
    }

    long liveEdgeOffsetUs = getLiveEdgeOffsetUs(playbackPositionUs);
    // Must run before the selected index, format, reason and data are read below, since they all
    // reflect this update.
    trackSelection.updateSelectedTrack(playbackPositionUs, loadPositionUs - playbackPositionUs, liveEdgeOffsetUs);

    long startUs = period.getStartTimeUs(segmentNum);
    long endUs = startUs + period.getChunkDurationUs(segmentNum);

    // Stored as an absolute number so the next call can subtract whatever offset is current then.
    int mediaSegmentNum = segmentNum + segmentOffset;
    int selectIndex = trackSelection.getSelectedIndex();

    ExtractorBundle representationHolder = representationHolders[selectIndex];

    int trackIndex = trackSelection.getIndexInTrackGroup(selectIndex);
    Uri uri = period.buildRequestUri(trackIndex, segmentNum);
    Format format = trackSelection.getSelectedFormat();
    int trackSelectionReason = trackSelection.getSelectionReason();
    Object trackSelectionData = trackSelection.getSelectionData();

    RequestSpec dataSpec = new RequestSpec(uri, 0L, -1L, null);

    out.chunk = new ContainerChunk(dataSourceFactory,
            dataSpec,
            format,
            trackSelectionReason,
            trackSelectionData,
            startUs,
            endUs,
            mediaSegmentNum,
            1,
            startUs,
            representationHolder);
  }

  @Override
  public void onChunkLoadCompleted(LoadableChunk chunk) {
  }

  @Override
  public boolean onChunkLoadError(
          LoadableChunk chunk, boolean cancelable, Exception e) {
    // Only cancelable loads may exclude a track. Returning true tells the caller the failing
    // chunk's format was excluded.
    if (cancelable) {
      ViewConfig trackSelection  = this.trackSelection;
      if (TrackExclusion.maybeExclude(
              trackSelection,
              trackSelection.indexOf(chunk.trackFormat),
              e)) {
        return true;
      }
    }
    return false;
  }

  /** 根据参数创建ContainerChunk */
  public static MediaSegmentChunk newMediaChunk(
          Format format,
          ChunkDataSource dataSource,
          Uri uri,
          String cacheKey,
          int segmentNum,
          long startTimeUs,
          long endTimeUs,
          int trackSelectionReason,
          Object trackSelectionData,
          ExtractorBundle representationHolder) {
    // Builds the same chunk as getNextChunk, but with a caller-supplied cache key.
    RequestSpec dataSpec = new RequestSpec(uri, 0L, -1L, cacheKey);
    return new ContainerChunk(dataSource,
            dataSpec,
            format,
            trackSelectionReason,
            trackSelectionData,
            startTimeUs,
            endTimeUs,
            segmentNum,
            1,
            startTimeUs,
            representationHolder);
  }

}
