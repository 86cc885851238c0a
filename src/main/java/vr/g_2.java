/*
 * Describes a Comparable, indexed set of int values, queried by position or by Joda
 * DateTimeFieldType.
 */
package vr;

import org.joda.time.DateTimeFieldType;

public interface g_2 extends Comparable {
    a_2 a();

    int b(int index);

    boolean h(DateTimeFieldType type);

    int i(DateTimeFieldType type);

    int size();
}
