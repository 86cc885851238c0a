/*
 * Single shared ViewState instance that carries no data of its own.
 */
package app.assessment.report;

public final class InitialState extends ViewState {
    public static final InitialState instance = new InitialState();
}
