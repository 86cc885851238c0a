/*
 * Describes an indexed set of period values, looked up by index or by Joda DurationFieldType,
 * along with its PeriodType.
 */
package vr;

import org.joda.time.DurationFieldType;
import org.joda.time.PeriodType;

public interface h_2 {
    int b(int index);

    int c(DurationFieldType type);

    DurationFieldType e(int index);

    PeriodType f();

    int size();
}
