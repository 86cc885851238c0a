package app.image;

import java.io.IOException;

import sf.h0_2;

/**
 * handles decides whether decode is used for the source, and either method may throw IOException.
 */
public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    h0_2 decode(Object source, int n, int n2, Options options) throws IOException;
}
