package app.image;

import java.io.File;

/**
 * Writes data to file under the given options and returns a boolean result.
 */
public interface ResourceWriter {
    boolean write(Object data, File file, Options options);
}
