/*
 * Request listener type that exposes one shared NO_OP_LISTENER, which ignores every callback.
 */
package app.image2;

public interface RequestListener extends ff.k_2 {
    public static final NoOpRequestListener NO_OP_LISTENER = new NoOpRequestListener();
}
