/*
 * Wraps an insertion-ordered map of header entries, which starts empty or is filled from the
 * entries of a HeaderValues.
 */
package app.request;

import collections.MapUtils;

import java.util.LinkedHashMap;

public final class Headers {
    public final LinkedHashMap headers;

    public Headers() {
        this.headers = new LinkedHashMap<>();
    }

    public Headers(HeaderValues headerValues) {
        this.headers = MapUtils.toMutableMap(headerValues.entries);
    }
}
