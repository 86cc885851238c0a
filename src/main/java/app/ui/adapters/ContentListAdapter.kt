package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.account.coach.ClickDispatcher
import app.binding.FinalImagePreviewBinding
import app.binding.ImagePreviewBinding
import app.binding.MiddleImagePreviewBinding
import app.binding.WorkoutItemBinding
import app.progress.ImageProgressPictureUiModel
import app.progress.PictureSlot
import app.progress.ProgressMode
import app.progress2.ProgressPicsStateHandler
import app.rows.WorkoutRowViewHolder
import app.ui.listeners.LongPressMenuListener
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCCheckButton
import coach.activity.ui.BaseViewHolder
import coach.clients.ui.WorkoutUiModel2
import com.google.android.material.textview.MaterialTextView
import progress.picture.FirstLatestPictureViewHolder
import progress.picture.PictureViewHolder
import progress.picture.ProgressPictureViewHolder
import progress.picture.SidePictureViewHolder

/**
 * Serves two list types, chosen by the constructor. Kind 0 shows workout rows and kind 1 shows
 * progress pictures. The fields mode and listener hold different types per kind, so every later
 * cast depends on kind matching the constructor used.
 */
class ContentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val items: List<Any>
    var mode: Any
    val listener: Function1<*, Unit>
    val kind: Int

    constructor(
        items: ArrayList<Any>,
        mode: ProgressMode,
        progressPicsStateHandler: ProgressPicsStateHandler
    ) : super() {
        // The caller's ArrayList is stored as is. updateItems later clears and refills this same
        // list, so the caller sees those changes.
        this.kind = 1
        this.items = items
        this.mode = mode
        this.listener = progressPicsStateHandler
    }

    constructor(
        items: List<WorkoutUiModel2>,
        onWorkoutClick: Function2<WorkoutRowClickType, WorkoutUiModel2, Unit>,
        onWorkoutLongClick: Function1<WorkoutUiModel2, Unit>
    ) : super() {
        this.kind = 0
        this.items = items
        // For workout rows, mode holds the row click callback and listener holds the long-click
        // callback.
        this.mode = onWorkoutClick
        this.listener = onWorkoutLongClick
    }

    /**
     * Casts items to MutableList, so call this only on the kind 1 instance, whose list is the
     * ArrayList from its constructor.
     */
    fun updateItems(
        items: ArrayList<ImageProgressPictureUiModel>,
        currentlyMode: ProgressMode
    ) {
        this.mode = currentlyMode
        (this.items as MutableList<Any>).clear()
        (this.items as MutableList<Any>).addAll(items)
        // A full rebind is used because a new mode can change how every picture is drawn, not just
        // the changed items.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        when (this.kind) {
            0 -> {
                return this.items.size
            }

            else -> {
                return this.items.size
            }
        }
    }

    /**
     * For pictures, the view type is the item's slot value, which selects the layout in
     * onCreateViewHolder. Workout rows use a single type, 0.
     */
    override fun getItemViewType(position: Int): Int {
        when (this.kind) {
            1 -> {
                return (this.items as List<ImageProgressPictureUiModel>).get(position).type.value
            }

            else -> return 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (this.kind) {
            0 -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val view = inflater.inflate(R.layout.item_coach_clients_workout_list, parent, false)
                // Id of the first required child that could not be found
                var missingId = R.id.ivCaltaDorWorkoutItemArrow
                val imageview = view.findViewById<ImageView>(R.id.ivCaltaDorWorkoutItemArrow)
                if (imageview != null) {
                    missingId = R.id.ivCaltaDorWorkoutItemStatusIcon
                    val tccheckbutton = view.findViewById<TCCheckButton>(R.id.ivCaltaDorWorkoutItemStatusIcon)
                    if (tccheckbutton != null) {
                        missingId = R.id.tvCaltaDorWorkoutItemStatus
                        val materialtextview = view.findViewById<MaterialTextView>(R.id.tvCaltaDorWorkoutItemStatus)
                        if (materialtextview != null) {
                            missingId = R.id.tvCaltaDorWorkoutItemTitle
                            val titleView = view.findViewById<MaterialTextView>(R.id.tvCaltaDorWorkoutItemTitle)
                            if (titleView != null) {
                                return WorkoutRowViewHolder(
                                    WorkoutItemBinding(
                                        view as ConstraintLayout,
                                        imageview,
                                        tccheckbutton,
                                        materialtextview,
                                        titleView
                                    ),
                                    this.mode as Function2<WorkoutRowClickType, WorkoutUiModel2, Unit>,
                                    this.listener as Function1<WorkoutUiModel2, Unit>
                                )
                            }
                        }
                    }
                }
                // getResourceName gives the full "package:type/entry" name, which is easier to
                // read in the crash message than the raw int.
                val resourceName = view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }

            else -> {
                // Id of the first required child that could not be found
                var missingId = R.id.textDescriptionImagePreview
                // Slot values map to layouts: FIRST, MIDDLE and FINAL each have their own layout,
                // binding and holder. Each binding takes the same four child views.
                if (viewType == PictureSlot.FIRST.value)
                {
                    val inflater = LayoutInflater.from(parent.getContext())
                    val view = inflater.inflate(R.layout.item_progress_picture_image_review_first, parent, false)
                    val cardview = view.findViewById<CardView>(R.id.cardViewImagePreview)
                    if (cardview != null) {
                        val imageview = view.findViewById<ImageView>(R.id.imagePreview)
                        if (imageview != null) {
                            val dateView = view.findViewById<TextView>(R.id.textDateImagePreview)
                            if (dateView != null) {
                                val descriptionView = view.findViewById<TextView>(R.id.textDescriptionImagePreview)
                                if (descriptionView != null) {
                                    return FirstLatestPictureViewHolder(
                                        ImagePreviewBinding(view as ConstraintLayout, cardview, imageview, dateView, descriptionView),
                                        this.listener as Function1<ImageProgressPictureUiModel, Unit>
                                    )
                                }
                            } else {
                                missingId = R.id.textDateImagePreview
                            }
                        } else {
                            missingId = R.id.imagePreview
                        }
                    } else {
                        missingId = R.id.cardViewImagePreview
                    }
                    val resourceName = view.getResources().getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
                if (viewType == PictureSlot.MIDDLE.value) {
                    val inflater = LayoutInflater.from(parent.getContext())
                    val view = inflater.inflate(R.layout.item_progress_picture_image_review_middle, parent, false)
                    val cardview = view.findViewById<CardView>(R.id.cardViewImagePreview)
                    if (cardview != null) {
                        val imageview = view.findViewById<ImageView>(R.id.imagePreview)
                        if (imageview != null) {
                            val dateView = view.findViewById<TextView>(R.id.textDateImagePreview)
                            if (dateView != null) {
                                val descriptionView = view.findViewById<TextView>(R.id.textDescriptionImagePreview)
                                if (descriptionView != null) {
                                    return SidePictureViewHolder(
                                        MiddleImagePreviewBinding(view as ConstraintLayout, cardview, imageview, dateView, descriptionView),
                                        this.listener as Function1<ImageProgressPictureUiModel, Unit>
                                    )
                                }
                            } else {
                                missingId = R.id.textDateImagePreview
                            }
                        } else {
                            missingId = R.id.imagePreview
                        }
                    } else {
                        missingId = R.id.cardViewImagePreview
                    }
                    val resourceName = view.getResources().getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
                // An unknown slot value throws before anything is inflated.
                if (viewType != PictureSlot.FINAL.value) {
                    throw IllegalArgumentException("Illegal viewType: [".plus(viewType).plus("]"))
                }
                val inflater = LayoutInflater.from(parent.getContext())
                val view = inflater.inflate(R.layout.item_progress_picture_image_review_final, parent, false)
                val cardview = view.findViewById<CardView>(R.id.cardViewImagePreview)
                if (cardview != null) {
                    val imageview = view.findViewById<ImageView>(R.id.imagePreview)
                    if (imageview != null) {
                        val dateView = view.findViewById<TextView>(R.id.textDateImagePreview)
                        if (dateView != null) {
                            val descriptionView = view.findViewById<TextView>(R.id.textDescriptionImagePreview)
                            if (descriptionView != null) {
                                return ProgressPictureViewHolder(
                                    FinalImagePreviewBinding(view as ConstraintLayout, cardview, imageview, dateView, descriptionView),
                                    this.listener as Function1<ImageProgressPictureUiModel, Unit>
                                )
                            }
                        } else {
                            missingId = R.id.textDateImagePreview
                        }
                    } else {
                        missingId = R.id.imagePreview
                    }
                } else {
                    missingId = R.id.cardViewImagePreview
                }
                val resourceName = view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (this.kind) {
            0 -> {
                val baseviewholder = viewHolder as BaseViewHolder
                val workoutrowviewholder = baseviewholder as WorkoutRowViewHolder
                // getOrNull turns an out-of-range position or a null element into the explicit
                // error below. An element of another type still throws ClassCastException at the
                // cast.
                val workoutUiModel2 = this.items.getOrNull(position) as WorkoutUiModel2?
                if (workoutUiModel2 == null) {
                    throw IllegalStateException(
                        "Expected WorkoutUiModel for position=".plus(position)
                            .plus(" Received = ").plus(this.items.getOrNull(position)).plus("")
                    )
                }
                val str = workoutUiModel2.state
                val workoutItemBinding = workoutrowviewholder.binding
                // Only the exact, case-sensitive state "completed" checks the button. Any other
                // value, including null, unchecks it, so recycled rows never keep an old check.
                if (str == "completed")
                    workoutItemBinding.checkButton.setChecked(true)
                else
                    workoutItemBinding.checkButton.setChecked(false)

                val materialtextview = workoutItemBinding.status
                // Title precedence: habit title, then rest day, then workout title. Empty or
                // missing titles fall back to the localized placeholder strings.
                val str2 =
                    if (workoutUiModel2.isHabit)
                        workoutUiModel2.habitTitle
                            .takeIf { it.length > 0 } ?:
                                workoutItemBinding.root.getContext().getString(R.string.habit)
                    else if (workoutUiModel2.isRestDay == true)
                        workoutItemBinding.root.getContext().getString(R.string.workout_rest_day)
                    else
                        workoutUiModel2.title
                            ?.takeIf { it.length > 0 } ?:
                                workoutItemBinding.root.getContext()
                                    .getString(R.string.workout_coach_workout_holder)
                workoutItemBinding.title.setText(str2)
                var str3: String? = str
                // Upper-cases only the first character, for example "missed" becomes "Missed". A
                // null or empty state is shown as is.
                if (str3 != null && str3.length > 0) {
                    str3 = "${Character.toUpperCase(str3.get(0))}${str3.substring(1)}"
                }
                materialtextview.setText(str3)
                // Listeners are set again on every bind because holders are recycled and must not
                // keep the previous item.
                workoutItemBinding.arrow.setOnClickListener(
                    ClickDispatcher(
                        9,
                        workoutUiModel2,
                        workoutrowviewholder
                    )
                )
                workoutItemBinding.root.setOnLongClickListener(
                    LongPressMenuListener(
                        1,
                        workoutrowviewholder,
                        workoutUiModel2
                    )
                )
                return
            }

            else -> {
                val pictureViewHolder = viewHolder as PictureViewHolder
                // get() throws IndexOutOfBoundsException for a bad position, unlike the workout
                // branch.
                val imageProgressPictureUiModel = this.items.get(position) as ImageProgressPictureUiModel
                // Each holder subclass gets the current mode, which updateItems may have changed
                // since the holder was created.
                when {
                    pictureViewHolder is FirstLatestPictureViewHolder ->
                        pictureViewHolder.bindPicture(
                            imageProgressPictureUiModel,
                            this.mode as ProgressMode)
                    pictureViewHolder is SidePictureViewHolder ->
                        pictureViewHolder.bindPicture(
                            imageProgressPictureUiModel,
                            this.mode as ProgressMode)
                    pictureViewHolder is ProgressPictureViewHolder ->
                        pictureViewHolder.bindPicture(
                            imageProgressPictureUiModel,
                            this.mode as ProgressMode)
                    else ->
                        throw IllegalArgumentException(
                            "Illegal ViewHolder type: $pictureViewHolder")
                }
                return
            }
        }
    }
}
