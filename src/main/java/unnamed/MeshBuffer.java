/*
 * Collects vertex positions, RGBA colors and triangle indices into native-order direct buffers,
 * then hands a filled set to a renderer through an atomic reference. A producer calls allocate,
 * adds vertices and triangles, then calls publish. draw reads whatever set was last published and
 * issues one indexed triangle draw. clear drops the published set and resets the counters.
 */
package unnamed;

import android.graphics.Color;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.opengles.GL10;

public class MeshBuffer {

    public static class BufferSet {
        public FloatBuffer vertices;
        public FloatBuffer colors;
        public ShortBuffer indices;
        public int vertexCount;
        public int triangleCount;

        public BufferSet() {
            this.vertices = null;
            this.colors = null;
            this.indices = null;
        }
    }

    /**
     * Counts vertices in the set being filled; its value before the increment is the index that
     * addVertex returns.
     */
    public short vertexCount = 0;
    public int triangleCount = 0;
    public BufferSet buffers = null;
    public AtomicReference<BufferSet> pendingBuffers = new AtomicReference<BufferSet>();

    public MeshBuffer() {}

    /**
     * Appends three position floats and four color floats scaled from 0–255 to 0–1; for example,
     * red 255 gives 1.0 and 128 gives about 0.502.
     */
    public short addVertex(float x, float y, float z, int color) {
        buffers.vertices.put(x);
        buffers.vertices.put(y);
        buffers.vertices.put(z);
        buffers.colors.put((float)Color.red(color)/255);
        buffers.colors.put((float)Color.green(color)/255);
        buffers.colors.put((float)Color.blue(color)/255);
        buffers.colors.put((float)Color.alpha(color)/255);
        return vertexCount++;
    }

    public short addVertex2D(float x, float y, int color) {
        return this.addVertex(x, y, 0, color);
    }

    /**
     * Stores three vertex indices as one triangle; draw reads triangleCount * 3 of them.
     */
    public void addTriangle(short first, short second, short third){
        buffers.indices.put(first);
        buffers.indices.put(second);
        buffers.indices.put(third);
        ++triangleCount;
    }

    public void allocate(int maxVertices, int maxTriangles) {
        buffers = new BufferSet();

        // Each vertex takes 3 floats of 4 bytes, so 100 vertices need 1200 bytes; colors take 16
        // bytes per vertex, and each triangle takes 6 bytes of short indices.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(maxVertices *3 * 4); //Float
        byteBuffer.order(ByteOrder.nativeOrder());
        buffers.vertices = byteBuffer.asFloatBuffer();
        byteBuffer = ByteBuffer.allocateDirect(maxVertices * 4 * 4); //Float
        byteBuffer.order(ByteOrder.nativeOrder());
        buffers.colors = byteBuffer.asFloatBuffer();
        byteBuffer = ByteBuffer.allocateDirect(maxTriangles *3 * 2); //ShortInt
        byteBuffer.order(ByteOrder.nativeOrder());
        buffers.indices = byteBuffer.asShortBuffer();

        vertexCount = 0;
        triangleCount = 0;
    }

    public void clear() {
        vertexCount = 0;
        triangleCount = 0;
        pendingBuffers.set(null);
    }

    public void draw(GL10 gl) {
        // Holds the last published set; it is null before the first publish and after clear.
        BufferSet b = pendingBuffers.get();
        if (b == null) return;

        if (b.triangleCount == 0 || b.vertexCount == 0) return;

        gl.glClearColor(0, 0, 0 , 1);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glColor4f(1, 1, 1, 1);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, b.vertices);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, b.colors);
        gl.glDrawElements(GL10.GL_TRIANGLES, b.triangleCount * 3, GL10.GL_UNSIGNED_SHORT, b.indices);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }

    // Rewinds the filled buffers and hands them over to draw().
    public void publish() {
        ((Buffer) buffers.vertices).position(0);
        ((Buffer) buffers.colors).position(0);
        ((Buffer) buffers.indices).position(0);
        // Copies the counts into the set, so draw relies on them rather than on this object's
        // counters.
        buffers.vertexCount = vertexCount;
        buffers.triangleCount = triangleCount;

        pendingBuffers.set(buffers);
        // With buffers set to null, the published set is no longer written to; allocate must run
        // again before the next addVertex or addTriangle.
        buffers = null;
    }
}
