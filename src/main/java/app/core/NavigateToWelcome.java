/*
 * Carries no data, so one shared INSTANCE covers every use.
 */
package app.core;

public final class NavigateToWelcome extends NavigationEvent {

   public static final NavigateToWelcome INSTANCE = new NavigateToWelcome();
}
