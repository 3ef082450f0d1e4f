/*
 * A chunk whose payload is a ByteSegment. Its length is the segment's length, writeTo copies a
 * range measured from the segment's own start, and openStream wraps the segment in a
 * ByteSegmentInputStream.
 */
package com.renlania.io.buffer;

import com.media.buffer.ByteSegment;
import com.media.buffer.ByteSegmentInputStream;
import com.media.rtmp.io.Chunk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayChunk extends Chunk {
    public final ByteSegment buffer;

    public ByteArrayChunk(int streamId, long timestamp, ByteSegment buffer) {
        super(streamId, timestamp);
        this.buffer = buffer;
    }

    @Override
    public int getLength() {
        return this.buffer.length;
    }

    @Override
    public int writeTo(OutputStream out, int offset, int length) throws IOException {
        // Offsets are relative to the segment, and the count is capped at the bytes that remain.
        // For example, with a 100-byte segment, offset 80 and length 50 write 20 bytes starting at
        // data[buffer.offset + 80].
        int count = Math.min(this.buffer.length - offset, length);
        out.write(this.buffer.data, this.buffer.offset + offset, count);
        return count;
    }

    @Override
    public InputStream openStream() {
        return new ByteSegmentInputStream(this.buffer);
    }
}
