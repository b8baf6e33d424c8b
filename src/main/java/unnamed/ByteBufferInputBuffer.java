/*
 * Reusable decoder output holding a timestamp and a native-order direct ByteBuffer; recycle hands
 * the instance back to its owning BufferDecoder through releaseOutputBuffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferInputBuffer extends BaseOutputBuffer {
    public ByteBuffer buffer;
    public final BufferDecoder<?, ByteBufferInputBuffer, ?> owner;

    public ByteBufferInputBuffer(BufferDecoder<?, ByteBufferInputBuffer, ?> owner) {
        this.owner = owner;
    }

    @Override
    public void recycle() {
        this.owner.releaseOutputBuffer(this);
    }

    public ByteBuffer prepareBuffer(long timeUs, int byteLength) {
        this.timeUs = timeUs;
        // The buffer is reallocated only when missing or too small, so its capacity never shrinks:
        // with capacity 4096, a byteLength of 1000 reuses it with position 0 and limit 1000.
        if (this.buffer == null || this.buffer.capacity() < byteLength) {
            this.buffer = ByteBuffer.allocateDirect(byteLength).order(ByteOrder.nativeOrder());
        }
        ((Buffer) this.buffer).position(0);
        ((Buffer) this.buffer).limit(byteLength);
        return this.buffer;
    }

    @Override
    public void clear() {
        // Position and limit are reset, but the buffer and its capacity are kept for the next
        // prepareBuffer.
        super.clear();
        if (this.buffer != null) {
            ((Buffer) this.buffer).clear();
        }
    }
}
