/*
 * Writes one data stream into a series of cache files of at most maxFileSize bytes each, and hands
 * each finished file to CacheStorage. open starts the first file, write fills files and rolls over
 * when the current one is full, and close commits the last file. bytesWritten counts bytes in the
 * current file and totalWritten counts them across the payload; together they set each new file's
 * start position and size. Streams of unknown length are ignored unless flag 2 is set on the
 * payload.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class SplitFileSink implements DataSink {
	public static final int DEFAULT_BUFFER_SIZE = 20480;
	public final int bufferSize;
	public long bytesWritten;
	public OutputStream currentStream;
	public FileOutputStream fileStream;
	public ReusableBufferedStream bufferedStream;
	public File currentFile;
	public Payload currentSpec;
	public final long maxFileSize;
	public final CacheStorage storage;
	public long totalWritten;
	
	public SplitFileSink(final CacheStorage storage, final long maxFileSize) {
		// Uses a 20480-byte buffer, equal to DEFAULT_BUFFER_SIZE.
		this(storage, maxFileSize, 20480);
	}
	
	public SplitFileSink(final CacheStorage storage, final long maxFileSize, final int bufferSize) {
		this.storage = Assertions.checkNotNull(storage);
		this.maxFileSize = maxFileSize;
		this.bufferSize = bufferSize;
	}
	
	public final void closeCurrentFile() throws IOException {
		// Flushes and syncs to disk before committing, so storage receives only complete files.
		// currentStream is null afterwards in both outcomes, so a second call does nothing.
		if (this.currentStream == null) {
			return;
		}
		try {
			this.currentStream.flush();
			this.fileStream.getFD().sync();
		} catch (final Throwable t) {
			// On failure the partially written file is discarded
			StreamUtils.closeQuietly(this.currentStream);
			this.currentStream = null;
			final File failedFile = this.currentFile;
			this.currentFile = null;
			failedFile.delete();
			throw t;
		}
		StreamUtils.closeQuietly(this.currentStream);
		this.currentStream = null;
		final File currentFile = this.currentFile;
		this.currentFile = null;
		this.storage.commitFile(currentFile);
	}
	
	public final void openNextFile() throws IOException {
		OutputStream currentStream;
		long fileLength;
		// A length of -1 means unknown, so each file is sized at maxFileSize. Otherwise the file
		// gets the remaining length, capped at maxFileSize. For example, with length 50000 and max
		// 20000, the third file gets 10000 after 40000 bytes are written.
		if (this.currentSpec.length == -1L) {
			fileLength = this.maxFileSize;
		}
		else {
			fileLength = Math.min(this.currentSpec.length - this.totalWritten, this.maxFileSize);
		}
		final CacheStorage storage = this.storage;
		final Payload currentSpec = this.currentSpec;
		// Each new file starts at the payload position plus the bytes already written.
		this.currentFile = storage.startFile(currentSpec.key, currentSpec.position + this.totalWritten, fileLength);
		this.fileStream = new FileOutputStream(this.currentFile);
		// A bufferSize of zero or less writes straight to the file stream.
		if (this.bufferSize > 0) {
			final ReusableBufferedStream bufferedStream;
			// One buffered stream is created lazily and then pointed at each new file, so its
			// buffer is reused across files.
			if ((bufferedStream = this.bufferedStream) == null) {
				this.bufferedStream = new ReusableBufferedStream(this.fileStream, this.bufferSize);
			}
			else {
				bufferedStream.reset(this.fileStream);
			}
			currentStream = this.bufferedStream;
		}
		else {
			currentStream = this.fileStream;
		}
		this.currentStream = currentStream;
		this.bytesWritten = 0L;
	}
	
	@Override
	public void close() throws SinkIOException {
		if (this.currentSpec == null) {
			return;
		}
		try {
			this.closeCurrentFile();
		} catch (final IOException ex) {
			throw new SinkIOException(ex);
		}
	}
	
	@Override
	public void open(final Payload currentSpec) throws SinkIOException {
		// An unknown length without flag 2 leaves currentSpec null, which turns write and close
		// into no-ops.
		if (currentSpec.length == -1L && !currentSpec.isFlagSet(2)) {
			this.currentSpec = null;
			return;
		}
		this.currentSpec = currentSpec;
		this.totalWritten = 0L;
		try {
			this.openNextFile();
		} catch (final IOException ex) {
			throw new SinkIOException(ex);
		}
	}
	
	@Override
	public void write(final byte[] array, final int offset, final int length) throws SinkIOException {
		if (this.currentSpec == null) {
			return;
		}
		int i = 0;
		while (i < length) {
			try {
				// Rollover happens at the start of the next write, so a file that ends exactly
				// full stays open until more data arrives or close is called.
				if (this.bytesWritten == this.maxFileSize) {
					this.closeCurrentFile();
					this.openNextFile();
				}
				// Writes only what fits in the current file. For example, 30000 bytes with 5000
				// bytes of room writes 5000, rolls over, then writes the rest. The minimum never
				// exceeds length - i, so it fits in an int.
				final int min = (int)Math.min(length - i, this.maxFileSize - this.bytesWritten);
				this.currentStream.write(array, offset + i, min);
				i += min;
				final long written = min;
				this.bytesWritten += written;
				this.totalWritten += written;
			} catch (final IOException ex) {
				throw new SinkIOException(ex);
			}
		}
	}
	
	/**
	 * Wraps an IOException so DataSink callers receive a storage exception.
	 */
	public static class SinkIOException extends CacheStorage.StorageException
	{
		public SinkIOException(final IOException ex) {
			super(ex);
		}
	}
}
