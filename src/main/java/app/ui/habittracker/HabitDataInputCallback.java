package app.ui.habittracker;

import android.view.View;

import com.google.android.material.slider.Slider;

import co.mellalin.client.ui.habittracker.HabitDataInputBottomSheetFragment;

/**
 * Keeps the bottom sheet fragment it was created for; the reference never changes. A touch on the
 * slider shows its value.
 */
public final class HabitDataInputCallback implements Slider.OnSliderTouchListener {
    public final HabitDataInputBottomSheetFragment this$0;

    public HabitDataInputCallback(HabitDataInputBottomSheetFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onStartTrackingTouch(Slider slider) {
        this$0.getBinding().sliderValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {}
}
