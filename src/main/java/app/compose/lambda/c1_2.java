/*
 * Wraps one int that alone decides equality and the hash code. Method a ignores the converter and
 * builds an a2.d1_2 from that int.
 */
package app.compose.lambda;

public final class c1_2 implements y_2 {
    public final int a;

    public c1_2(int value) {
        this.a = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof c1_2 && ((c1_2) other).a == a;
    }

    @Override
    public final int hashCode() {
        return a;
    }

    @Override
    public final c2_2 a(y1_2 converter) {
        return new a2.d1_2(a);
    }
}
