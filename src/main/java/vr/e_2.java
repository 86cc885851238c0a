/*
 * Describes a Comparable instant: a returns its a_2 system and d its long value.
 */
package vr;

public interface e_2 extends Comparable {
    a_2 a();

    long d();
}
