/*
 * Groups the views of the editor used for warm-ups, cool-downs and a habit's description. The
 * constructor stores the seven views unchanged, and getRoot returns the ConstraintLayout the
 * screen displays.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import co.mellalin.client.ui.widgets.TCPrimaryButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The warm-up or cool-down editor (or a habit's description): instructions, linked videos and save.
 */
public final class CoachEditWarmUpOrCoolDownBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnAddLinkedVideo;
    public final TCPrimaryButton btnSave;
    public final EditText edtEditInstructions;
    /**
     * This is a ConstraintLayout Group, so one visibility call covers every view it references.
     */
    public final Group grpViewsNotForHabit;
    /**
     * The linked videos list shows nothing until an adapter and a layout manager are set on it.
     */
    public final RecyclerView rvLinkedVideos;
    /**
     * This is a MaterialTextView, so by default it only displays the habit's text and, unlike the
     * instructions EditText, takes no typing.
     */
    public final MaterialTextView tvHabitDescription;

    public CoachEditWarmUpOrCoolDownBinding(ConstraintLayout root, MaterialButton btnAddLinkedVideo, TCPrimaryButton btnSave, EditText edtEditInstructions, Group grpViewsNotForHabit, RecyclerView rvLinkedVideos, MaterialTextView tvHabitDescription) {
        this.root = root;
        this.btnAddLinkedVideo = btnAddLinkedVideo;
        this.btnSave = btnSave;
        this.edtEditInstructions = edtEditInstructions;
        this.grpViewsNotForHabit = grpViewsNotForHabit;
        this.rvLinkedVideos = rvLinkedVideos;
        this.tvHabitDescription = tvHabitDescription;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
