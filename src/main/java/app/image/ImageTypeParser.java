/*
 * Two pairs of methods, each with a ByteBuffer form and an InputStream form. One pair returns an
 * ImageHeaderParser$ImageType; the other returns an int and also takes a tf.h_2.
 */
package app.image;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
    ImageHeaderParser$ImageType parseType(ByteBuffer buffer) throws IOException;

    ImageHeaderParser$ImageType parseStreamType(InputStream stream) throws IOException;

    int parseSize(ByteBuffer buffer, tf.h_2 pool) throws IOException;

    int parseStreamSize(InputStream stream, tf.h_2 pool) throws IOException;
}
