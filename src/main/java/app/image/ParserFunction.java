package app.image;

import java.io.IOException;

/**
 * Runs one parse step against the given parser and returns an int result.
 */
public interface ParserFunction {
    int parse(ImageTypeParser parser) throws IOException;
}
