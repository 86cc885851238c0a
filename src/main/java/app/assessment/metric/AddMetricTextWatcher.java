/*
 * Turns the add-metric save button on or off after every edit of a text field, choosing the rule
 * by the kind given at construction. Kind 0 needs non-empty text that does not end in a dot. Kind
 * 1 accepts any non-empty text. Every other kind needs text that matches one of four
 * DurationParser patterns. Only afterTextChanged does any work; the other two callbacks are empty.
 */
package app.assessment.metric;

import android.text.Editable;
import android.text.TextWatcher;

import app.coach.BaseToolbarFragment;
import co.mellalin.client.databinding.FragmentAddMetricBinding;
import co.mellalin.client.ui.metrics.AddMetricFragment;
import app.duration.DurationParser;
import kotlin.text.StringsKt;

public final class AddMetricTextWatcher implements TextWatcher {
    public final int kind;
    public final AddMetricFragment fragment;

    public AddMetricTextWatcher(AddMetricFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable v) {
        // Starts false, so null or rejected input leaves the button disabled. Each branch sets the
        // button on every edit, so it turns off again as soon as the input becomes invalid.
        boolean enabled = false;

        BaseToolbarFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                FragmentAddMetricBinding binding = (FragmentAddMetricBinding)fragment.getBinding();

                String str;
                if (v != null && (str = v.toString()) != null) {
                    boolean pass = str.length() > 0;
                    // A trailing dot fails even when the text is otherwise fine: "12." disables
                    // the button, while "12.5" and ".5" enable it, and "" fails the length test
                    // first.
                    if (pass && StringsKt.contains(str, '.', false) && StringsKt.endsWith(str, '.', false)) pass = false;
                    enabled = pass;
                }

                binding.addMetricSaveButton.setEnabled((enabled));
                return;
            case 1:
                FragmentAddMetricBinding binding1 = (FragmentAddMetricBinding)fragment.getBinding();
                // A null Editable counts as length 0 and disables the button.
                int length = v != null ? v.length() : 0;
                enabled = length > 0;

                binding1.addMetricSaveButton.setEnabled(enabled);
                return;
            default:
                String str2;
                // The four patterns are tried in turn, and the first match settles the result
                // without checking the rest.
                if (v != null && (str2 = v.toString()) != null)
                    if (
                            DurationParser.INSTANCE.getHmsPattern().matches(str2)
                                    || DurationParser.INSTANCE.getMsFractionPattern().matches((str2))
                                    || DurationParser.INSTANCE.getMsPattern().matches(str2)
                                    || DurationParser.INSTANCE.getSecFractionPattern().matches(str2)
                    ) enabled = true;

                ((FragmentAddMetricBinding)fragment.getBinding()).addMetricSaveButton.setEnabled(enabled);
                return;
        }
    }
}
