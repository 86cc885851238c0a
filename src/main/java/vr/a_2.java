/*
 * Declares an abstract calendar-system contract on Joda-Time types. Most methods return b_2 field
 * objects or d_2 duration objects. Others turn ints into long instants, split a LocalDate and
 * instant into an int array, report the DateTimeZone, and return other a_2 instances.
 */
package vr;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public abstract class a_2 {
    public abstract d_2 A();

    public abstract b_2 B();

    public abstract b_2 C();

    public abstract d_2 D();

    public abstract long E(g_2 partial, long instant);

    public abstract b_2 F();

    public abstract d_2 G();

    public abstract b_2 H();

    public abstract b_2 I();

    public abstract d_2 J();

    /**
     * K takes no argument while L takes a DateTimeZone. Both return another a_2, so callers can
     * switch systems without knowing the concrete type.
     */
    public abstract a_2 K();

    public abstract a_2 L(DateTimeZone zone);

    public abstract b_2 M();

    public abstract b_2 N();

    public abstract b_2 O();

    public abstract d_2 P();

    public abstract d_2 a();

    public abstract b_2 b();

    public abstract b_2 c();

    public abstract b_2 d();

    public abstract b_2 e();

    public abstract b_2 f();

    public abstract b_2 g();

    public abstract d_2 h();

    public abstract b_2 i();

    public abstract d_2 j();

    /**
     * Methods k, l and m move between int values and long instants: k yields an int array, l
     * builds a long from one int, and m builds a long from four ints.
     */
    public abstract int[] k(LocalDate date, long instant);

    public abstract long l(int value);

    public abstract long m(int first, int second, int third, int fourth);

    public abstract DateTimeZone n();

    public abstract b_2 o();

    public abstract d_2 p();

    public abstract b_2 q();

    public abstract b_2 r();

    public abstract d_2 s();

    public abstract d_2 t();

    @Override
    public abstract String toString();

    public abstract b_2 u();

    public abstract b_2 v();

    public abstract b_2 w();

    public abstract b_2 x();

    public abstract d_2 y();

    public abstract b_2 z();
}
