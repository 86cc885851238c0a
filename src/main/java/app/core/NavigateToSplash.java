/*
 * A data-free navigation event, so the one INSTANCE serves every use.
 */
package app.core;

public final class NavigateToSplash extends NavigationEvent {

   public static final NavigateToSplash INSTANCE = new NavigateToSplash();
}
