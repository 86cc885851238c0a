/*
 * Extends b2_2 with two methods that each return an int.
 */
package app.compose.lambda;

public interface c2_2 extends b2_2 {
    int n();

    int r();
}
