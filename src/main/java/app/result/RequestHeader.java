package app.result;

import com.bumptech.glide.d_2;

import kn.a_2;

/**
 * Names and values share one enum. The bearer prefix ends with a space so a token can follow
 * directly.
 */
public enum RequestHeader {
    CONTENT_TYPE_NAME("Content-Type"),
    CONTENT_TYPE_VALUE("application/json; charset=utf-8"),
    AUTHORIZATION_NAME("Authorization"),
    AUTHORIZATION_BEARER_PREFIX("Bearer ");

    private static final a_2 $ENTRIES = d_2.e0(values());
    private final String value;

    RequestHeader(String value) {
        this.value = value;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
