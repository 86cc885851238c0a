/*
 * Keeps typed references to an editing screen's views: a name input with its TextInputLayout, a
 * save button, an inner content layout and a nested header binding. Each field is assigned once in
 * the constructor. getRoot returns the outer ConstraintLayout, which is a separate view from
 * contentLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.widgets.TCPrimaryButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ExerciseEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomViewBinding headerBinding;

  @NonNull
  public final TCPrimaryButton saveButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  /**
   * rootView and contentLayout share a type, so swapping them still compiles but makes getRoot
   * return the inner layout. The header binding comes last here, although it is declared third.
   */
  public ExerciseEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameInputLayout, @NonNull TCPrimaryButton saveButton,
      @NonNull CustomViewBinding headerBinding) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.saveButton = saveButton;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
