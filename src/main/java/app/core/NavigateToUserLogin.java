/*
 * A navigation event carrying the UserRole to log in as, with value-style equals, hashCode and
 * toString over that role.
 */
package app.core;

import app.widget.UserRole;

public final class NavigateToUserLogin extends NavigationEvent {

   public final UserRole userRole;

   public NavigateToUserLogin(UserRole userRole) {
      this.userRole = userRole;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof NavigateToUserLogin) {
            NavigateToUserLogin event = (NavigateToUserLogin)other;
            // Roles compare with ==, so events match only when they hold the same role object.
            if (this.userRole == event.userRole) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Needs a non-null userRole; equal events share one role, so their hashes agree.
      return this.userRole.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("NavigateToUserLogin(userRole=");
      builder.append(this.userRole);
      builder.append(')');
      return builder.toString();
   }
}
