/*
 * A ResourceWriter that also picks a DecodeStrategy for given Options.
 */
package app.image;

public interface EncoderOption extends ResourceWriter {
    DecodeStrategy getEncodeStrategy(Options options);
}
