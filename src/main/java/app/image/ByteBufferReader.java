/*
 * Reads bytes from a wrapped ByteBuffer starting at its current position, which each call moves
 * forward: single unsigned bytes, two-byte values, bulk copies and skips. It can also hand the
 * whole buffer to an ImageTypeParser, so the buffer's position is state shared by every call.
 */
package app.image;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteBufferReader implements ImageTypeReader, zf.m_2 {
    public final ByteBuffer buffer;

    // Mode 1 switches the buffer to big-endian byte order.
    public ByteBufferReader(int mode, ByteBuffer byteBuffer) {
        // Any mode other than 1 keeps whatever byte order the caller's buffer already has.
        if (mode != 1) {
            buffer = byteBuffer;
            return;
        }
        buffer = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public final int b() throws zf.l_2 {
        // Java evaluates the left c() first, so the first byte becomes the high byte whatever the
        // buffer order: bytes 0x12 then 0x34 give 0x1234.
        return c() << 8 | c();
    }

    @Override
    public final short c() throws zf.l_2 {
        zf.l_2 error;
        if (buffer.remaining() < 1) {
            error = new zf.l_2();
            throw error;
        } else {
            return (short)(buffer.get() & 255);
        }
    }

    @Override
    public final int g(int n, byte[] array) {
        // Copies at most n bytes into the start of array, and returns -1 when nothing can be
        // copied, including when n is 0.
        int remaining = Math.min(n, buffer.remaining());
        int count = -1;
        if (remaining == 0) {
            return count;
        }
        buffer.get(array, 0, remaining);
        count = remaining;
        return count;
    }

    @Override
    public final ImageHeaderParser$ImageType parseType(ImageTypeParser imageTypeParser) throws IOException {
        ByteBuffer byteBuffer = buffer;
        try {
            return imageTypeParser.parseType(byteBuffer);
        } finally {
            // The finally block hands the buffer to kg.a_2.c even when parseType throws.
            kg.a_2.c(byteBuffer);
        }
    }

    @Override
    public final long skip(long n) {
        ByteBuffer byteBuffer = buffer;
        int nRemaining = (int) Math.min(byteBuffer.remaining(), n);
        ((Buffer) byteBuffer).position(byteBuffer.position() + nRemaining);
        return nRemaining;
    }
}
