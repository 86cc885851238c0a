package app.binding;

/**
 * Thrown when a view binding is read while no view exists (before onCreateView or after
 * onDestroyView).
 */
public final class MissingBindingException extends IllegalStateException {
    public MissingBindingException() {
        super("The view binding is read outside the view's lifetime");
    }
}
