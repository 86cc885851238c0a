/*
 * Table indexed by UserRole ordinal: CLIENT gives 1, COACH gives 2 and any other role 0. A
 * NoSuchFieldError for a missing constant is swallowed and leaves that slot 0.
 */
package app.messages.repository;

import app.widget.UserRole;

public abstract class MessageTypeSwitchMap {
    public static final int[] $SwitchMap$app$user$UserRole;

    // Maps enum ordinals to switch case indices.
    static {
        int[] ordinals = new int[UserRole.values().length];
        try {
            ordinals[UserRole.CLIENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[UserRole.COACH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$user$UserRole = ordinals;
    }
}
