/*
 * Holds the views of the editor shared by exercises and habit tasks, for the code behind it. The
 * constructor stores the nine views as given, and getRoot returns the ConstraintLayout.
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
 * The exercise (or habit task) editor: name, instructions, the metric it records, its linked videos.
 */
public final class CoachEditExerciseBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnAssessment;
    public final TCPrimaryButton btnSave;
    public final EditText edtExerciseName;
    public final EditText edtEditInstructions;
    /**
     * Both of these fields are ConstraintLayout Groups, so each one sets the visibility of all the
     * views it references together. That lets the metric part and the linked-videos part each be
     * hidden with a single call.
     */
    public final Group grpAssessment;
    /**
     * Unlike the circuit editor's binding, this one holds no add-video button.
     */
    public final Group grpLinkedVideos;
    public final CustomViewBinding loadingView;
    public final RecyclerView rvLinkedVideos;

    public CoachEditExerciseBinding(ConstraintLayout root, MaterialButton btnAssessment, TCPrimaryButton btnSave, EditText edtExerciseName, EditText edtEditInstructions, Group grpAssessment, Group grpLinkedVideos, CustomViewBinding loadingView, RecyclerView rvLinkedVideos) {
        this.root = root;
        this.btnAssessment = btnAssessment;
        this.btnSave = btnSave;
        this.edtExerciseName = edtExerciseName;
        this.edtEditInstructions = edtEditInstructions;
        this.grpAssessment = grpAssessment;
        this.grpLinkedVideos = grpLinkedVideos;
        this.loadingView = loadingView;
        this.rvLinkedVideos = rvLinkedVideos;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
