/*
 * Keeps typed references to a settings layout that has three SwitchCompat toggles, a LinearLayout
 * container and a nested header binding. The constructor assigns each one once, and getRoot
 * returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final SwitchCompat thirdSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final CustomViewBinding headerBinding;

  /**
   * The switches are passed third, second, first, the reverse of their names. All three share a
   * type, so a wrong order compiles and silently connects each field to the wrong toggle.
   */
  public SwitchSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat thirdSwitch, @NonNull SwitchCompat secondSwitch,
      @NonNull SwitchCompat firstSwitch, @NonNull LinearLayout switchContainer,
      @NonNull CustomViewBinding headerBinding) {
    this.rootView = rootView;
    this.switchContainer = switchContainer;
    this.thirdSwitch = thirdSwitch;
    this.secondSwitch = secondSwitch;
    this.firstSwitch = firstSwitch;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
