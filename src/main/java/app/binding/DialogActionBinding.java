/*
 * Holds direct references to the views of a dialog layout, so callers can reach them without
 * looking each view up: two text inputs, a list, cancel and confirm buttons, and a nested header
 * binding. The constructor only stores what it is given, and getRoot returns the outer
 * ConstraintLayout as the binding's root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.widgets.TCPrimaryButton;

import com.google.android.material.button.MaterialButton;

public final class DialogActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TCPrimaryButton confirmButton;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final CustomViewBinding headerBinding;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final EditText secondEditText;

  /**
   * The parameter order differs from the field order, because secondEditText comes before
   * headerBinding and itemList. The two EditText parameters share a type, so passing them swapped
   * still compiles but wires each field to the other view.
   */
  public DialogActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TCPrimaryButton confirmButton,
      @NonNull EditText firstEditText, @NonNull EditText secondEditText,
      @NonNull CustomViewBinding headerBinding, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.headerBinding = headerBinding;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
