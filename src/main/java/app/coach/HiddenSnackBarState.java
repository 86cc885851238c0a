/*
 * Stateless SnackBarState case with no fields, exposed through one shared INSTANCE.
 */
package app.coach;

public final class HiddenSnackBarState extends SnackBarState {
    public static final HiddenSnackBarState INSTANCE = new HiddenSnackBarState();
}
