/*
 * Displays paged workout sections, each drawn as an optional header above a nested vertical list
 * of workout rows. `onCreateViewHolder` inflates one layout for every item, checks that its two
 * required children exist, and wraps them in a binding inside a `WorkoutGraphViewHolder` that
 * carries this adapter's click and long-click handlers. `onBindViewHolder` reads the section at
 * that position and styles or hides its header. It then gives the nested list a new layout manager
 * and a new `ClientWorkoutRowsAdapter` over an id-sorted copy of the workouts. Item change
 * detection comes from the shared `diffCallback`.
 */
package app.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClientWorkoutHeaderBinding
import app.clients.adapter.WorkoutSectionDiffCallback
import app.coach.ui.FragmentEventHandler
import app.coach.ui.WorkoutClickFunction
import app.rows.WorkoutGraphViewHolder
import app.theme.ThemeColors
import coach.activity.ui.BaseViewHolder
import coach.clients.ui.CaltaDorWorkoutUiModel
import co.mellalin.client.R

class ClientWorkoutSectionAdapter(
    val clickListener: WorkoutClickFunction,
    val longClickListener: FragmentEventHandler
) :
    PagingDataAdapter<CaltaDorWorkoutUiModel, RecyclerView.ViewHolder>(diffCallback) {


    /**
     * The callback lives in the companion because it is passed to the superclass constructor,
     * where instance members are not yet usable; every adapter instance shares this one object.
     */
    companion object {
        val diffCallback: WorkoutSectionDiffCallback = WorkoutSectionDiffCallback()
    }

    override fun onBindViewHolder(
        rvViewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // `onCreateViewHolder` only ever returns `WorkoutGraphViewHolder`, so these casts hold;
        // any other holder type would throw `ClassCastException`.
        val baseviewholder = rvViewHolder as BaseViewHolder
        val workoutgraphviewholder = baseviewholder as WorkoutGraphViewHolder
        // Paging returns null for a placeholder position that is not yet loaded; such a position
        // throws instead of showing an empty row.
        val workoutSection = this.getItem(position) as CaltaDorWorkoutUiModel?

        if (workoutSection == null) {
            throw IllegalStateException(
                "Expected CaltaDorWorkoutUiModel for position=".plus(position)
                    .plus(" Received = ").plus(
                        this.getItem(position)
                    ).plus(""))
        }

        val header = workoutSection.header
        val workoutList = workoutSection.workoutList
        val isNotEmpty = workoutList.isNotEmpty()
        val clientWorkoutHeaderBinding = workoutgraphviewholder.binding
        // An empty section hides its header with `GONE`, so it takes no space, but the nested list
        // below is still bound, with zero rows.
        if (isNotEmpty) {
            val materialtextview =
                clientWorkoutHeaderBinding.headerTitle
            materialtextview.setVisibility(View.VISIBLE)

            // Only the exact string "Today" gets the theme's secondary colour; `parseColor` throws
            // `IllegalArgumentException` if that colour string is malformed. Every other header
            // uses `cool_600`.
            val color =
                if (header == "Today")
                    Color.parseColor(ThemeColors.getSecondaryColor())
                else
                    ContextCompat.getColor(
                        clientWorkoutHeaderBinding.root.getContext(),
                        R.color.cool_600)
            materialtextview.setTextColor(color)
            materialtextview.setText(header)
        } else {
            val materialtextview = clientWorkoutHeaderBinding.headerTitle
            materialtextview.setVisibility(View.GONE)
        }

        val recyclerview = clientWorkoutHeaderBinding.list
        // A new layout manager and adapter are created on every bind, so a recycled holder drops
        // its previous rows and the nested scroll position starts over.
        recyclerview.setLayoutManager(
            LinearLayoutManager(
                clientWorkoutHeaderBinding.root.getContext()
            )
        )
        // sortedWith returns a new list, so the section's own workout list keeps its order; by id
        // (SortingComparator's kind 13).
        val unmodifiableList =
            workoutList.sortedWith(compareBy { it.id })

            // The row adapter receives the handlers stored on the holder, which are the ones given
            // to this adapter's constructor.
            recyclerview.setAdapter(
                ClientWorkoutRowsAdapter(unmodifiableList,
                    workoutgraphviewholder.onWorkoutClick,
                    workoutgraphviewholder.onWorkoutLongClick))
            return
    }

    /**
     * `viewType` is ignored; every section uses the same layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val emptyView =
            inflater.inflate(R.layout.item_coach_clients_workout_with_header, parent, false)
        // Id of the first required child that could not be found
        var missingId = R.id.clientWorkoutHeaderTitle
        val tvClientWorkoutHeadingTitle =
            emptyView.findViewById<TextView>(R.id.clientWorkoutHeaderTitle)
        // Each time a child is found, `missingId` moves on to the next required id, so the error
        // names the first missing view. For example, if the title is found but the list is not,
        // the message names `rvClientsWorkoutItemList`.
        if (tvClientWorkoutHeadingTitle != null) {
            missingId = R.id.rvClientsWorkoutItemList
            val recyclerview = emptyView.findViewById<RecyclerView>(R.id.rvClientsWorkoutItemList)
            if (recyclerview != null) {
                return WorkoutGraphViewHolder(
                    ClientWorkoutHeaderBinding(emptyView as ConstraintLayout, tvClientWorkoutHeadingTitle, recyclerview),
                    clickListener,
                    longClickListener
                )
            }
        }

        // `getResourceName` gives the full "package:type/name" form, which makes the message point
        // to the exact id.
        val resourceName = emptyView.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))


    }
}
