/*
 * Checks each edit of the fragment's number field against an upper limit. After every change it
 * shows or clears the fragment's error, toggles the cursor, and moves the cursor to the end of the
 * text. The watcher detaches itself from the field at the start of afterTextChanged and reattaches
 * at the end, so nothing done in between calls back into it.
 */
package app.ui.habittracker;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.HabitDataInputBinding;

import co.mellalin.client.ui.habittracker.HabitDataInputBottomSheetFragment;

public final class HabitDataTextWatcher implements TextWatcher {
    /**
     * Inclusive upper bound: a value equal to it clears the error.
     */
    public final int $fullPainAmount;
    public final HabitDataInputBottomSheetFragment this$0;

    public HabitDataTextWatcher(HabitDataInputBottomSheetFragment fragment, int fullPainAmount) {
        this.this$0 = fragment;
        this.$fullPainAmount = fullPainAmount;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        HabitDataInputBottomSheetFragment habitDataInputBottomSheetFragment = this.this$0;
        ((HabitDataInputBinding) habitDataInputBottomSheetFragment.getBinding()).dataInputEditText.removeTextChangedListener(this);
        // Values above the limit, or text that is not a number, show the error message
        try {
            String text;
            // A null Editable is handled the same way as empty text.
            if (editable != null) {
                text = editable.toString();
            } else {
                text = null;
            }
            if (text != null && text.length() > 0) {
                // With a limit of 10, "12" shows the error and "-5" clears it. "abc" and
                // "99999999999", which overflows int, throw NumberFormatException and reach the
                // catch block.
                int value = Integer.parseInt(text);
                ((HabitDataInputBinding) habitDataInputBottomSheetFragment.getBinding()).dataInputEditText.setCursorVisible(true);
                // The test is strict, so a value equal to the limit counts as valid.
                if (value > this.$fullPainAmount) {
                    habitDataInputBottomSheetFragment.showError(habitDataInputBottomSheetFragment.getSheetViewModel().getHabitTaskData().getErrorMessage());
                } else {
                    habitDataInputBottomSheetFragment.clearError();
                }
            } else {
                ((HabitDataInputBinding) habitDataInputBottomSheetFragment.getBinding()).dataInputEditText.setCursorVisible(false);
                habitDataInputBottomSheetFragment.clearError();
            }
        } catch (Exception e) {
            // Any exception inside the try block, not only a parse failure, leads to the error
            // message.
            habitDataInputBottomSheetFragment.showError(habitDataInputBottomSheetFragment.getSheetViewModel().getHabitTaskData().getErrorMessage());
        }
        HabitDataInputBinding binding = (HabitDataInputBinding) habitDataInputBottomSheetFragment.getBinding();
        int length = ((HabitDataInputBinding) habitDataInputBottomSheetFragment.getBinding()).dataInputEditText.length();
        // Puts the cursor after the last character; for text of length 3, the selection becomes 3.
        binding.dataInputEditText.setSelection(length);
        ((HabitDataInputBinding) habitDataInputBottomSheetFragment.getBinding()).dataInputEditText.addTextChangedListener(this);
    }

    /**
     * Left empty; all checking happens after the text has changed.
     */
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
