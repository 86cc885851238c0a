/*
 * Builds two ordinal-to-case tables for switch statements. Environment2 PRODUCTION, STAGING, LOCAL
 * and QA map to 1 through 4, and UserRole CLIENT and COACH map to 1 and 2. Unlisted ordinals stay
 * 0, and a constant missing at run time is skipped through the NoSuchFieldError catch.
 */
package app.coach;

import app.core.Environment2;
import app.widget.UserRole;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$config$Environment;
    public static final int[] $SwitchMap$app$user$UserRole;

    static {
        int[] environmentMap = new int[Environment2.values().length];
        try {
            environmentMap[Environment2.PRODUCTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            environmentMap[Environment2.STAGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            environmentMap[Environment2.LOCAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            environmentMap[Environment2.QA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$config$Environment = environmentMap;
        // Sized by UserRole's own constant count, separate from the environment table.
        int[] roleMap = new int[UserRole.values().length];
        try {
            roleMap[UserRole.CLIENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            roleMap[UserRole.COACH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$user$UserRole = roleMap;
    }
}
