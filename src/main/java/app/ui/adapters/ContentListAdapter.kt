package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FinalImagePreviewBinding
import app.binding.ImagePreviewBinding
import app.binding.MiddleImagePreviewBinding
import app.progress.ImageProgressPictureUiModel
import app.progress.PictureSlot
import app.progress.ProgressMode
import app.progress2.ProgressPicsStateHandler
import co.mellalin.client.R
import progress.picture.FirstLatestPictureViewHolder
import progress.picture.PictureViewHolder
import progress.picture.ProgressPictureViewHolder
import progress.picture.SidePictureViewHolder

/**
 * Serves two list types, chosen by the constructor. Kind 0 showed workout rows (moved to
 * ClientWorkoutRowsAdapter) and kind 1 shows progress pictures. The fields mode and listener hold
 * different types per kind, so every later cast depends on kind matching the constructor used.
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
