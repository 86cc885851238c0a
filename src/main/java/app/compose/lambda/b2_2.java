/*
 * Declares one flag and four operations over three s_2 values, two of which also take a long time.
 */
package app.compose.lambda;

public interface b2_2 {
    boolean a();

    s_2 c(s_2 first, s_2 second, s_2 third);

    s_2 e(long time, s_2 first, s_2 second, s_2 third);

    s_2 g(long time, s_2 first, s_2 second, s_2 third);

    long j(s_2 first, s_2 second, s_2 third);
}
