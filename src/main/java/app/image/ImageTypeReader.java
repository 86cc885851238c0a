/*
 * Lets a data source pass its own data to an ImageTypeParser and return the type it reports.
 */
package app.image;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;

public interface ImageTypeReader {
    ImageHeaderParser$ImageType parseType(ImageTypeParser parser) throws IOException;
}
