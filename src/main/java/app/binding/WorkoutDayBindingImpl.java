/*
 * Turns three nullable inputs, loading, title and enabled, into button text, input hints, footer
 * text and visibility on a workout-day editor layout. Construction maps the layout's views into an
 * array by id, passes them to the superclass, clears their tags and schedules a first pass with
 * only the full-rebind bit set. Each setter stores its value, sets one bit under the object's lock
 * and requests a rebind. executeBindings takes and clears the bits, derives an output only when a
 * bit in its mask is set, and writes only those views. enabled is read from an inherited field
 * that this class never assigns.
 */
package app.binding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.BindingBase;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binds loading, title and enabled state into the workout-day editor views. Setters mark dirty
 * bits, and executeBindings updates only the views those bits affect.
 */
public final class WorkoutDayBindingImpl extends BaseEditorFragment {

    /**
     * Maps each view id to its slot in the bindings array, and the constructor reads slots 8 to 30
     * at these positions. An index changed here must match the matching cast in the constructor.
     * Slots 0 to 7 are not listed in this map.
     */
    public static final android.util.SparseIntArray VIEW_ID_INDEXES;
    static {
        VIEW_ID_INDEXES = new android.util.SparseIntArray();
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.loadingContainer, 8);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.nestedScrollView, 9);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvDate, 10);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvWorkoutDate, 11);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.etWorkoutDate, 12);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvWorkoutNameTitle, 13);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvRestDayInstructions, 14);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.barrier1, 15);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.div, 16);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.clWarmupContainer, 17);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvWarmupInstructions, 18);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.view2, 19);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.clExercisesContainer, 20);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvAddExercisesTitle, 21);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvExercisesTitle, 22);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.rvExercises, 23);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.exerciseListContainer, 24);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.view, 25);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvCoolDownTitle, 26);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.tvCoolDownInstructions, 27);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.view3, 28);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.barrier2, 29);
        VIEW_ID_INDEXES.put(co.mellalin.client.R.id.saveNoteTv, 30);
    }

    /**
     * The array is built in a static helper because Java allows no statements before this(...),
     * and the private constructor needs the array for its super call.
     */
    public WorkoutDayBindingImpl(android.view.View root) {
        this(root, mapBindings(root));
    }

    // Collects the layout's views into a 31-slot array indexed by VIEW_ID_INDEXES
    private static Object[] mapBindings(android.view.View root) {
        // Index 30 is the largest in VIEW_ID_INDEXES, so 31 is the smallest size that fits every
        // slot.
        Object[] bindings = new Object[31];
        BindingBase.mapBindings(root, bindings, VIEW_ID_INDEXES, true);
        return bindings;
    }

    private WorkoutDayBindingImpl(android.view.View root, Object[] bindings) {
        // Each slot is cast to the view type the superclass expects, so a layout edit that changes
        // a view's type at one of these slots throws ClassCastException here. Slot 8 is optional:
        // when it is null, a null loading binding is passed instead of calling bindLoading.
        super(root
            , (co.mellalin.client.ui.widgets.TCPrimaryButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (co.mellalin.common.customviews.BackEventEditText) bindings[1]
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , bindings[8] != null ? CustomViewBinding.bindLoading((android.view.View) bindings[8]) : null
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[27]
            , (com.google.android.material.textview.MaterialTextView) bindings[26]
            , (com.google.android.material.textview.MaterialTextView) bindings[22]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            );
        // Clears the tag on each of the seven views that executeBindings writes to, and on the
        // layout in slot 0.
        this.submitButton.setTag(null);
        this.contentLayout.setTag(null);
        this.searchInput.setTag(null);
        this.descriptionInput.setTag(null);
        this.contentGroup.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.footerText.setTag(null);
        this.footerGroup.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be
        // fetched from that view.
        root.setTag(co.mellalin.client.R.id.dataBinding, this);
        // Only 0x8 is set, so the first executeBindings pass applies every view whichever setters
        // ran before.
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // With mDirtyFlags equal to 0x8, every mask tested in executeBindings (0xd, 0x9, 0xc, 0xa)
        // matches, so the pass this leads to computes and writes all outputs.
        requestRebind();
    }

    /**
     * Bit 0x1 is set under the lock, so an executeBindings pass running at the same time either
     * sees it or leaves it for the next pass.
     */
    @Override
    public void setLoading(@Nullable Boolean Loading) {
        // Null counts as false in executeBindings. Bit 0x1 is in masks 0xd and 0x9, so a loading
        // change recomputes the button text, the content layout visibility, the search hint and
        // both group visibilities, but not the description hint, whose mask is 0xc.
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyChange();
        requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // Bit 0x2 appears only in mask 0xa, so a title change alone updates just footerText and
        // leaves every other view as it is.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyChange();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the same lock the setters use means any bit set
        // after this point survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The fields are copied once into locals, so every output in this pass is derived from the
        // same three values.
        Boolean Loading = this.loading;
        String Title = this.title;
        Boolean Enabled = this.enabled;
        boolean isLoading;
        boolean isEnabled;
        int contentGroupVisibility;
        String searchHint;
        int footerGroupVisibility;
        String descriptionHint;

        // Mask 0xd covers loading (0x1), enabled (0x4) and the full rebind (0x8). Title alone
        // (0x2) skips this whole block.
        if ((dirtyFlags & 0xdL) != 0L) {
            // A null Boolean is treated as false: Loading null gives isLoading false, exactly like
            // Boolean.FALSE.
            isLoading = Loading != null && Loading;
            isEnabled = Enabled != null && Enabled;
            if ((dirtyFlags & 0x9L) != 0L) {
                // These added bits record which branch was taken. Of all the bits added in this
                // block, only 0x10000 is tested later in this method.
                dirtyFlags |= isLoading ? 0x20L | 0x200L | 0x8000L : 0x10L | 0x100L | 0x4000L;
            }
            // When not loading, 0x10000 is added, and it later enables the save_habit or
            // save_workout text. While loading, 0x20000 is added instead, and saveText is then
            // replaced by save_rest_day.
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags |= isLoading ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x10000L) != 0L) {
                dirtyFlags |= isEnabled ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= isEnabled ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags |= isEnabled ? 0x80000L : 0x40000L;
            }
            // Loading shows contentGroup, hides footerGroup and uses the rest_day_instructions
            // hint. Not loading does the reverse and uses the cool-down hint.
            if ((dirtyFlags & 0x9L) != 0L) {
                contentGroupVisibility = isLoading ? android.view.View.VISIBLE : android.view.View.GONE;
                searchHint = isLoading
                        ? searchInput.getResources().getString(co.mellalin.client.R.string.rest_day_instructions)
                        : searchInput.getResources().getString(co.mellalin.client.R.string.add_your_cool_down_instructions_here);
                footerGroupVisibility = isLoading ? android.view.View.GONE : android.view.View.VISIBLE;
            } else {
                searchHint = null;
                contentGroupVisibility = 0;
                footerGroupVisibility = 0;
            }
            // Mask 0xc is enabled or a full rebind. Enabled true picks hint_habit_name_optional,
            // and false or null picks hint_workout_name_optional.
            descriptionHint = (dirtyFlags & 0xcL) != 0L
                    ? descriptionInput.getResources().getString(isEnabled
                            ? co.mellalin.client.R.string.hint_habit_name_optional
                            : co.mellalin.client.R.string.hint_workout_name_optional)
                    : null;
        } else {
            // None of these defaults reaches a view. With 0xd clear, only the 0xa write can run,
            // and that one uses Title alone.
            descriptionHint = null;
            searchHint = null;
            isLoading = false;
            isEnabled = false;
            contentGroupVisibility = 0;
            footerGroupVisibility = 0;
        }
        // Set only when 0x10000 was added above, that is when 0xd is dirty and loading is false.
        // For example, loading false and enabled true gives save_habit.
        String saveText = (dirtyFlags & 0x10000L) != 0L
                ? submitButton.getResources().getString(isEnabled
                        ? co.mellalin.client.R.string.save_habit
                        : co.mellalin.client.R.string.save_workout)
                : null;
        long visibilityFlags = dirtyFlags & 0xdL;
        int contentLayoutVisibility;
        if (visibilityFlags != 0L) {
            // The content layout is hidden while either flag is set
            boolean hideContent = isEnabled || isLoading;
            if (visibilityFlags != 0L) {
                dirtyFlags |= hideContent ? 0x80L : 0x40L;
            }
            // For example, loading false and enabled false gives VISIBLE, while either one true
            // gives GONE.
            contentLayoutVisibility = hideContent ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            contentLayoutVisibility = 0;
        }
        long textFlags = dirtyFlags & 0xdL;
        if (textFlags != 0L) {
            // While loading, save_rest_day overrides the habit or workout text chosen above. When
            // 0xd is clear, saveText is nulled, and the write below is skipped under the same
            // mask.
            if (isLoading) {
                saveText = submitButton.getResources().getString(co.mellalin.client.R.string.save_rest_day);
            }
        } else {
            saveText = null;
        }
        // Button text and content layout visibility share mask 0xd. For example, loading true with
        // enabled false writes save_rest_day and GONE.
        if (textFlags != 0L) {
            this.submitButton.setText(saveText);
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        // The search hint and both group visibilities depend only on loading, so a change to
        // enabled alone leaves them untouched.
        if ((dirtyFlags & 0x9L) != 0L) {
            this.searchInput.setHint(searchHint);
            this.contentGroup.setVisibility(contentGroupVisibility);
            this.footerGroup.setVisibility(footerGroupVisibility);
        }
        // Only an enabled change or a full rebind rewrites the description hint.
        if ((dirtyFlags & 0xcL) != 0L) {
            this.descriptionInput.setHint(descriptionHint);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // Only replace the text when its content actually changed
            MaterialTextView view = this.footerText;
            CharSequence oldText = view.getText();
            // Skips the update when Title is the very object already shown, or when Title is null
            // and the view shows empty text.
            if (Title != oldText && (Title != null || oldText.length() != 0)) {
                boolean changed;
                if ((Object) Title instanceof Spanned) {
                    changed = !Title.equals(oldText);
                } else {
                    // Compares nullness first, then length, then each character. For example,
                    // Title "Legs" against a view showing "Legs" leaves changed false and skips
                    // setText. Title null against "Day 1" sets changed true and clears the view.
                    changed = (Title == null) != (oldText == null);
                    if (!changed && Title != null) {
                        int length = Title.length();
                        if (length != oldText.length()) {
                            changed = true;
                        } else {
                            for (int i = 0; i < length; i++) {
                                if (Title.charAt(i) != oldText.charAt(i)) {
                                    changed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (changed) {
                    view.setText(Title);
                }
            }
        }
    }

    // Bits 0x1, 0x2 and 0x4 mark loading, title and enabled as changed; 0x8 rebinds everything
    public long mDirtyFlags = 0xffffffffffffffffL;
}
