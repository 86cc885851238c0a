/*
 * Decodes a raw section held in a ByteBuffer into an l0_2 list, with the format chosen by the kind
 * fixed at construction. Kind 0 walks a bit-packed table with an x_2 reader: it skips header
 * fields, then for each application entry scans its descriptors for a URL base (tag 2) and a URL
 * path (tag 21). It emits an AitApplication only when an entry has both. Any other kind reads two
 * strings, two longs and a trailing payload with a y_2 reader and wraps them in a single b6.a_2
 * entry.
 */
package ait;

import a5.x_2;
import a5.y_2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import types.nullability.h_2;

import app.helpers.e_2;

import x4.k0_2;
import x4.l0_2;

public final class AitTableParser extends e_2 {
    /**
     * Selects the branch in l: 0 for the bit-packed table, any other value for the
     * string-and-payload format.
     */
    public final int kind;

    public AitTableParser(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final l0_2 l(z5.a_2 buffer, ByteBuffer data) {
        switch (kind) {
            case 0:
                // Only sections with table id 116 are parsed; anything else yields no metadata.
                if (data.get() == 116) {
                    byte[] bytes = data.array();
                    int limit = data.limit();
                    x_2 reader = new x_2(limit, bytes);
                    reader.r(12);
                    int sectionLength = reader.i(12);
                    // sectionEnd is a byte offset: f() plus the 12-bit length minus 4, so f()=3
                    // and a length of 40 give 39, and the last 4 bytes of the counted span are
                    // never read as entries.
                    int sectionEnd = reader.f() + sectionLength - 4;
                    reader.r(44);
                    // Skips the block whose 12-bit length was just read, without looking at its
                    // contents.
                    reader.s(reader.i(12));
                    reader.r(16);
                    ArrayList arrayList = new ArrayList<>();
                    // Each pass decodes one application entry, and the loop stops before
                    // sectionEnd.
                    while (reader.f() < sectionEnd) {
                        reader.r(48);
                        // Only this 8-bit field is kept from the entry header; the 48 bits before
                        // it are skipped.
                        int controlCode = reader.i(8);
                        reader.r(4);
                        int loopLength = reader.i(12);
                        int loopEnd = reader.f() + loopLength;
                        // Reset for each entry so a base or path from one entry never carries into
                        // the next.
                        String urlBase = null;
                        String urlPath = null;
                        // Each descriptor: 8-bit tag, 8-bit length, then its body.
                        while (reader.f() < loopEnd) {
                            int tag = reader.i(8);
                            int length = reader.i(8);
                            int descriptorEnd = reader.f() + length;
                            if (tag == 2) {
                                int protocol = reader.i(16);
                                reader.r(8);
                                // Under protocol 3 the body holds one or more URL bases, each
                                // followed by a count of length-prefixed extensions that are
                                // skipped; if several bases occur, the last one wins.
                                if (protocol == 3) {
                                    while (reader.f() < descriptorEnd) {
                                        int baseLength = reader.i(8);
                                        Charset charset = h_2.a;
                                        byte[] baseBytes = new byte[baseLength];
                                        reader.k(baseBytes, baseLength);
                                        urlBase = new String(baseBytes, charset);
                                        int extensionCount = reader.i(8);
                                        for (int index = 0; index < extensionCount; index++) {
                                            reader.s(reader.i(8));
                                        }
                                    }
                                }
                            } else if (tag == 21) {
                                Charset charset = h_2.a;
                                byte[] pathBytes = new byte[length];
                                reader.k(pathBytes, length);
                                urlPath = new String(pathBytes, charset);
                            }
                            // Jumps to the descriptor's end (o takes a bit offset, hence the *8),
                            // so unknown tags and unread trailing bytes are passed over and the
                            // next tag starts at the right place.
                            reader.o(descriptorEnd * 8);
                        }
                        // Realigns to the end of the descriptor loop for the same reason before
                        // the next entry starts.
                        reader.o(loopEnd * 8);
                        // An entry with only a base or only a path is dropped; base "ab" and path
                        // "cd" give the URL "abcd".
                        if (urlBase != null && urlPath != null) {
                            String url = urlBase.concat(urlPath);
                            arrayList.add(new AitApplication(controlCode, url));
                        }
                    }
                    // An empty result is reported as null, the same as a section with another
                    // table id.
                    if (!arrayList.isEmpty()) {
                        return new l0_2(arrayList);
                    }
                }
                return null;
            default:
                {
                    k0_2[] arr = new k0_2[1];
                    Object shared = y_2.d;
                    byte[] bytes = data.array();
                    int limit = data.limit();
                    y_2 reader = new y_2(limit, bytes);
                    String scheme = reader.p();
                    // Both strings are mandatory: requireNonNull throws NullPointerException if
                    // p() returns null.
                    Objects.requireNonNull(scheme);
                    String value = reader.p();
                    Objects.requireNonNull(value);
                    // The two longs are read in this order, so swapping the reads would swap
                    // duration and id.
                    long duration = reader.o();
                    long id = reader.o();
                    // The remaining bytes form the message payload.
                    byte[] payload = Arrays.copyOfRange(reader.a, reader.b, reader.c);
                    arr[0] = new b6.a_2(scheme, value, duration, id, payload);
                    return new l0_2(arr);
                }
        }
    }
}
