/*
 * Enumerates two modes, Restart and Reverse, which carry no extra state.
 */
package app.compose.lambda;

public enum b1_2 {
    Restart,
    Reverse
}
