package app.result;

public abstract class Outcome {
    /**
     * This returns null for every subclass other than Failure.
     */
    public final Exception getException() {
        if (this instanceof Failure) {
            return ((Failure) this).exception;
        }
        return null;
    }
}
