/*
 * Declares an abstract, Comparable duration-field contract: adding an int or long amount to an
 * instant, taking differences of two instants as an int or a long, its Joda DurationFieldType, a
 * long from k, and two flags.
 */
package vr;

import org.joda.time.DurationFieldType;

public abstract class d_2 implements Comparable {
    public abstract long c(int value, long instant);

    public abstract long e(long instant, long value);

    public abstract int f(long first, long second);

    public abstract long g(long first, long second);

    public abstract DurationFieldType j();

    public abstract long k();

    public abstract boolean l();

    public abstract boolean m();
}
