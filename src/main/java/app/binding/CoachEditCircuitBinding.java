/*
 * Gathers the circuit editor's views for the code behind the editor. The constructor stores the
 * nine arguments untouched, and getRoot returns the ConstraintLayout that holds them.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import co.mellalin.client.ui.widgets.TCPrimaryButton;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

/**
 * The circuit editor: name, instructions, the metric it records, its linked videos and the add-video button.
 */
public final class CoachEditCircuitBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnAddVideo;
    public final MaterialButton btnAssessment;
    /**
     * TCPrimaryButton is the app's own button widget, and it is used here for saving.
     */
    public final TCPrimaryButton btnEditSave;
    public final EditText edtEditExerciseName;
    public final EditText edtEditInstructions;
    /**
     * This is a ConstraintLayout Group, so whichever views the layout lists in it are shown or
     * hidden together with one visibility call.
     */
    public final Group grpAssessment;
    /**
     * This is a nested binding object, not a View, so the loading view's own parts are reached
     * through it.
     */
    public final CustomViewBinding loadingView;
    public final RecyclerView rvLinkedVideos;

    public CoachEditCircuitBinding(ConstraintLayout root, MaterialButton btnAddVideo, MaterialButton btnAssessment, TCPrimaryButton btnEditSave, EditText edtEditExerciseName, EditText edtEditInstructions, Group grpAssessment, CustomViewBinding loadingView, RecyclerView rvLinkedVideos) {
        this.root = root;
        this.btnAddVideo = btnAddVideo;
        this.btnAssessment = btnAssessment;
        this.btnEditSave = btnEditSave;
        this.edtEditExerciseName = edtEditExerciseName;
        this.edtEditInstructions = edtEditInstructions;
        this.grpAssessment = grpAssessment;
        this.loadingView = loadingView;
        this.rvLinkedVideos = rvLinkedVideos;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
