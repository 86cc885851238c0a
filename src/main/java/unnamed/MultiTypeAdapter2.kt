package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import app.binding.CustomViewBinding
import app.binding.FinalPictureBinding
import app.binding.FirstPictureBinding
import app.binding.MiddlePictureBinding
import app.binding.OnlyPictureBinding
import kotlin.jvm.internal.j_2
import app.progress.pictures.BasePictureViewHolder
import app.progress.pictures.FinalPictureViewHolder
import app.progress.pictures.FirstPictureViewHolder
import app.progress.pictures.MiddlePictureViewHolder
import app.progress.pictures.OnlyPictureViewHolder
import app.progress.DateProgressPictureUiModel
import app.progress.PictureSlot
import app.progress2.ProgressSetItemClickHandler

/**
 * Backs two lists, chosen by [kind]: linked videos (0) and progress pictures (2); the habit
 * tracker's tasks (1) are app.ui.habittracker.HabitTaskAdapter.
 */
class MultiTypeAdapter2 private constructor(
    val kind: Int,
    val items: List<Any?>,
    val callback: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(
        linkedVideoList: List<LinkedVideoUiModel>,
        onClick: () -> Unit
    ) : this(0, linkedVideoList, onClick)

    /**
     * The list comes second here, unlike the other two constructors. The handler becomes callback.
     */
    constructor(
        handler: ProgressSetItemClickHandler,
        pictures: ArrayList<DateProgressPictureUiModel>
    ) : this(2, pictures, handler)

    /**
     * Only valid for the picture list, because every item is cast to DateProgressPictureUiModel.
     * All flags are cleared before one is set, so exactly one item ends up selected. An
     * out-of-range position throws after the clearing, leaving none selected.
     */
    fun selectItem(position: Int) {
        items.forEach { item ->
            (item as DateProgressPictureUiModel).isSelected = false
        }
        (items[position] as DateProgressPictureUiModel).isSelected = true
        // A full refresh rebinds every row, because both the old and the new selected row change.
        notifyDataSetChanged()
    }

    /**
     * Every kind reports the size of its own list.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * Only the picture list uses more than one view type, taken from each item's slot. The other
     * kinds share type 0 and branch on kind instead.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            2 -> (items[position] as DateProgressPictureUiModel).type.value
            else -> 0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder's class must match what onCreateViewHolder built for the same kind. Every
        // cast here depends on that.
        when (kind) {
            0 -> {
                val linkedVideoHolder = holder as LinkedVideoViewHolder
                val item = items[position] as LinkedVideoUiModel
                // The content view is the same MaterialButton that onCreateViewHolder stored in
                // the binding.
                val button = linkedVideoHolder.binding.content as MaterialButton
                button.text = item.videoName
                // A fresh listener is set on each bind, replacing the one left by the row's
                // previous item.
                button.setOnClickListener(AdapterClickListener(linkedVideoHolder.adapter, 0))
            }

            else -> {
                // A picture holder must be one of the four subclasses. Any other holder throws
                // rather than binding silently.
                val pictureHolder = holder as BasePictureViewHolder
                val item = items[position] as DateProgressPictureUiModel
                when (pictureHolder) {
                    is OnlyPictureViewHolder -> pictureHolder.bind(item, position)
                    is FirstPictureViewHolder -> pictureHolder.bind(item, position)
                    is MiddlePictureViewHolder -> pictureHolder.bind(item, position)
                    is FinalPictureViewHolder -> pictureHolder.bind(item, position)
                    else -> throw IllegalArgumentException(
                        "Illegal ViewHolder type: $pictureHolder"
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                // attachToRoot is false because RecyclerView adds the row itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_adapter_linked_videos, parent, false)
                    ?: throw NullPointerException("rootView")
                // The layout root must itself be a MaterialButton. It is passed as both the root
                // and the content view of the binding.
                val button = view as MaterialButton
                val binding = CustomViewBinding(button, 2, button)
                return LinkedVideoViewHolder(this, binding)
            }

            else -> {
                val onlyValue = PictureSlot.ONLY.value
                // The handler given to the picture constructor is cast to Function2 when each
                // holder is created. It must therefore implement Function2, or creating a holder
                // throws ClassCastException.
                val clickCallback = callback
                // missingId starts at sideImage because no branch below sets it when sideImage
                // comes back null. Each of the other four ids is assigned in its own else branch,
                // so the exception always names the first view that was null.
                var missingId = R.id.sideImage
                // The four picture layouts are inflated alike and must all contain the same five
                // ids. They are checked in the order arrow, back, date, front, side.
                if (viewType == onlyValue) {
                    val inflater = LayoutInflater.from(parent.context)
                    val view = inflater.inflate(R.layout.item_progress_picture_date_review_only, parent, false)
                    val arrowImage = j_2.F(view, R.id.arrowImage) as ImageView?
                    if (arrowImage != null) {
                        val backImage = j_2.F(view, R.id.backImage) as ImageView?
                        if (backImage != null) {
                            val dateText = j_2.F(view, R.id.dateText) as AppCompatTextView?
                            if (dateText != null) {
                                val frontImage = j_2.F(view, R.id.frontImage) as ImageView?
                                if (frontImage != null) {
                                    val sideImage = j_2.F(view, R.id.sideImage) as ImageView?
                                    if (sideImage != null) {
                                        val binding = OnlyPictureBinding(
                                            view as ConstraintLayout,
                                            arrowImage,
                                            backImage,
                                            dateText,
                                            frontImage,
                                            sideImage
                                        )
                                        return OnlyPictureViewHolder(
                                            binding,
                                            clickCallback as Function2<*, *, *>
                                        )
                                    }
                                } else {
                                    missingId = R.id.frontImage
                                }
                            } else {
                                missingId = R.id.dateText
                            }
                        } else {
                            missingId = R.id.backImage
                        }
                    } else {
                        missingId = R.id.arrowImage
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }

                if (viewType == PictureSlot.FIRST.value) {
                    val inflater = LayoutInflater.from(parent.context)
                    val view = inflater.inflate(R.layout.item_progress_picture_date_review_first, parent, false)
                    val arrowImage = j_2.F(view, R.id.arrowImage) as ImageView?
                    if (arrowImage != null) {
                        val backImage = j_2.F(view, R.id.backImage) as ImageView?
                        if (backImage != null) {
                            val dateText = j_2.F(view, R.id.dateText) as AppCompatTextView?
                            if (dateText != null) {
                                val frontImage = j_2.F(view, R.id.frontImage) as ImageView?
                                if (frontImage != null) {
                                    val sideImage = j_2.F(view, R.id.sideImage) as ImageView?
                                    if (sideImage != null) {
                                        val binding = FirstPictureBinding(
                                            view as ConstraintLayout,
                                            arrowImage,
                                            backImage,
                                            dateText,
                                            frontImage,
                                            sideImage
                                        )
                                        return FirstPictureViewHolder(
                                            binding,
                                            clickCallback as Function2<*, *, *>
                                        )
                                    }
                                } else {
                                    missingId = R.id.frontImage
                                }
                            } else {
                                missingId = R.id.dateText
                            }
                        } else {
                            missingId = R.id.backImage
                        }
                    } else {
                        missingId = R.id.arrowImage
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }

                if (viewType == PictureSlot.MIDDLE.value) {
                    val inflater = LayoutInflater.from(parent.context)
                    val view = inflater.inflate(R.layout.item_progress_picture_date_review_middle, parent, false)
                    val arrowImage = j_2.F(view, R.id.arrowImage) as ImageView?
                    if (arrowImage != null) {
                        val backImage = j_2.F(view, R.id.backImage) as ImageView?
                        if (backImage != null) {
                            val dateText = j_2.F(view, R.id.dateText) as AppCompatTextView?
                            if (dateText != null) {
                                val frontImage = j_2.F(view, R.id.frontImage) as ImageView?
                                if (frontImage != null) {
                                    val sideImage = j_2.F(view, R.id.sideImage) as ImageView?
                                    if (sideImage != null) {
                                        val binding = MiddlePictureBinding(
                                            view as ConstraintLayout,
                                            arrowImage,
                                            backImage,
                                            dateText,
                                            frontImage,
                                            sideImage
                                        )
                                        return MiddlePictureViewHolder(
                                            binding,
                                            clickCallback as Function2<*, *, *>
                                        )
                                    }
                                } else {
                                    missingId = R.id.frontImage
                                }
                            } else {
                                missingId = R.id.dateText
                            }
                        } else {
                            missingId = R.id.backImage
                        }
                    } else {
                        missingId = R.id.arrowImage
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }

                // Any viewType other than the four PictureSlot values is rejected here.
                // getItemViewType must only return those values.
                if (viewType != PictureSlot.FINAL.value) {
                    throw IllegalArgumentException(
                        "Illegal viewType: [$viewType]"
                    )
                }
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_progress_picture_date_review_final, parent, false)
                val arrowImage = j_2.F(view, R.id.arrowImage) as ImageView?
                if (arrowImage != null) {
                    val backImage = j_2.F(view, R.id.backImage) as ImageView?
                    if (backImage != null) {
                        val dateText = j_2.F(view, R.id.dateText) as AppCompatTextView?
                        if (dateText != null) {
                            val frontImage = j_2.F(view, R.id.frontImage) as ImageView?
                            if (frontImage != null) {
                                val sideImage = j_2.F(view, R.id.sideImage) as ImageView?
                                if (sideImage != null) {
                                    val binding = FinalPictureBinding(
                                        view as ConstraintLayout,
                                        arrowImage,
                                        backImage,
                                        dateText,
                                        frontImage,
                                        sideImage
                                    )
                                    return FinalPictureViewHolder(
                                        binding,
                                        clickCallback as Function2<*, *, *>
                                    )
                                }
                            } else {
                                missingId = R.id.frontImage
                            }
                        } else {
                            missingId = R.id.dateText
                        }
                    } else {
                        missingId = R.id.backImage
                    }
                } else {
                    missingId = R.id.arrowImage
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }
}
