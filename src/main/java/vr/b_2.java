/*
 * Declares an abstract per-field contract over long instants. Its methods read an int from an
 * instant, build a new instant from an int or long value, compare two instants as an int or a
 * long, and produce text for a Locale. Others turn text back into an instant, return related d_2
 * objects, and give the field's Joda DateTimeFieldType. Only K and s have default bodies, and both
 * defer to abstract methods.
 */
package vr;

import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalDate;

public abstract class b_2 {
    public long K(long instant, int value) {
        return I(value, instant);
    }

    /**
     * By default s ignores the value and returns p(instant), so a subclass must override s for the
     * value to have any effect.
     */
    public int s(long instant, int value) {
        return p(instant);
    }

    public abstract boolean A();

    public abstract boolean B();

    public abstract long C(long instant);

    public abstract long D(long instant);

    public abstract long E(long instant);

    public abstract long F(long instant);

    public abstract long G(long instant);

    public abstract long H(long instant);

    public abstract long I(int value, long instant);

    public abstract long J(long instant, String text, Locale locale);

    public abstract long a(int value, long instant);

    public abstract long b(long instant, long value);

    public abstract int c(long instant);

    public abstract String d(int value, Locale locale);

    public abstract String e(long instant, Locale locale);

    public abstract String f(g_2 partial, Locale locale);

    public abstract String g(int value, Locale locale);

    public abstract String h(long instant, Locale locale);

    public abstract String i(g_2 partial, Locale locale);

    public abstract int j(long first, long second);

    public abstract long k(long first, long second);

    public abstract d_2 l();

    public abstract d_2 m();

    public abstract int n(Locale locale);

    public abstract int o();

    public abstract int p(long instant);

    public abstract int q(LocalDate date);

    public abstract int r(LocalDate date, int[] values);

    public abstract int t();

    public abstract int u(LocalDate date);

    public abstract int v(LocalDate date, int[] values);

    public abstract String w();

    public abstract d_2 x();

    public abstract DateTimeFieldType y();

    public abstract boolean z(long instant);
}
