/*
 * Maps each listed NotificationType constant's ordinal to a case number from 1 to 4, for use by
 * switch statements. Unlisted ordinals stay 0. Each try catches NoSuchFieldError, so a constant
 * missing at run time leaves its slot unset instead of failing class loading.
 */
package app.coach;

import app.di.NotificationType;

public abstract class ActivitySwitchMap {
    public static final int[] $SwitchMap$app$common$NotificationType;

    static {
        int[] typeMap = new int[NotificationType.values().length];
        try {
            typeMap[NotificationType.WORKOUT_COMMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[NotificationType.CONVERSATION_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[NotificationType.WORKOUT_COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[NotificationType.VOID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$common$NotificationType = typeMap;
    }
}
