/*
 * Holds one map that keeps insertion order, with raw, untyped keys and values.
 */
package app.assessment.metric;

import java.util.LinkedHashMap;

public final class MetricEntryMap {

    public final LinkedHashMap entries = new java.util.LinkedHashMap();

}
