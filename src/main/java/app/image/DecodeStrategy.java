/*
 * Plain enum of three constants that EncoderOption returns for given Options.
 */
package app.image;

public enum DecodeStrategy {
    SOURCE,
    TRANSFORMED,
    NONE;

    private DecodeStrategy() {
    }
}
