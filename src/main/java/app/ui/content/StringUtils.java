package app.ui.content;

/**
 * String helpers shared by the project's toString overrides.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Appends the field value and the closing text to the builder and returns the whole text.
     */
    public static String appendField(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
