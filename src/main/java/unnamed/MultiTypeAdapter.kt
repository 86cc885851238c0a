/*
 * Serves one RecyclerView adapter class whose behaviour switches on an integer kind set by the
 * constructor. List kinds keep a plain List in data, while kind 5 keeps a d_2 controller built
 * with a ConcatAdapter.Config and forwards most adapter callbacks to nested adapters. For kind 5,
 * callbacks that take a position pass it to controller.c, read the nested adapter and local
 * position from the result, then clear the result and store it in controller.f. Holders bound in
 * kind 5 go into an identity map so later callbacks reach the same nested adapter. Kind 4 rows
 * each build a kind 3 adapter that loads graph urls in WebViews.
 */
package unnamed

import adapter.ProviderViewHolder
import adapter.WearableGraphViewHolder
import android.support.v4.media.d_2
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.a_2
import androidx.appcompat.widget.r4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.j2_2
import androidx.recyclerview.widget.t0_2
import androidx.recyclerview.widget.t2_2
import bindings.ItemAdapterWearablesGraphBinding
import bindings.ItemAdapterWearablesGraphHeaderBinding
import checks.Checks
import co.mellalin.client.R
import co.mellalin.upload.Upload
import com.google.android.material.textview.MaterialTextView
import java.lang.ref.WeakReference
import java.util.IdentityHashMap
import kotlin.jvm.internal.j_2
import lazy.LazyValue
import app.di.ItemViewHolder
import coach.activity.ui.BaseViewHolder
import app.wearables2.ProviderConnections

/**
 * Adapter whose behaviour depends on [kind]: 0 workout exercises, 1 debug uploads,
 * 2 group message participants, 3 wearable graph urls, 4 wearable providers,
 * 5 a concatenation of other adapters.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picks the branch that every override takes, and each constructor assigns it.
     */
    @JvmField
    var kind: Int

    /**
     * Holds a List for kinds 0 to 4 and a d_2 for kind 5; each read casts it, so data must match
     * kind.
     */
    @JvmField
    var data: Any

    /**
     * The list is stored as given, not copied, so later changes to it change getItemCount without
     * any notify call from this class.
     */
    constructor(kind: Int, items: List<*>) : super() {
        this.kind = kind
        data = items
    }

    /**
     * state.g must be a LazyValue holding a List, or the casts throw ClassCastException.
     */
    constructor(state: r4_2) : super() {
        kind = 4
        data = (state.g as LazyValue<*>).value as List<*>
    }

    /**
     * Kind 1 starts empty, so getItemCount is 0 until data is replaced.
     */
    constructor() : super() {
        kind = 1
        data = emptyList<Upload>()
    }

    /**
     * Uses ConcatAdapter.Config.DEFAULT when no config is given.
     */
    constructor(
        adapters: Array<out RecyclerView.Adapter<out RecyclerView.ViewHolder>>,
    ) : this(ConcatAdapter.Config.DEFAULT, adapters)

    /**
     * asList gives a list view over the array, so the input order is kept.
     */
    constructor(
        config: ConcatAdapter.Config,
        adapters: Array<out RecyclerView.Adapter<out RecyclerView.ViewHolder>>,
    ) : this(config, adapters.asList())

    /**
     * For each adapter in order, this appends a wrapper, attaches the adapter to tracked recycler
     * views and announces its items. At the end it turns on stable ids only when controller.g is
     * not NO_STABLE_IDS.
     */
    constructor(
        config: ConcatAdapter.Config,
        adapters: List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>,
    ) : super() {
        kind = 5
        data = d_2(this, config)
        for (adapter in adapters) {
            val controller = data as d_2
            val wrappers = controller.e as MutableList<t0_2>
            // Each adapter is inserted at the current end, so the concatenation keeps the order of
            // the input list.
            val index = wrappers.size
            if (index < 0 || index > wrappers.size) {
                throw IndexOutOfBoundsException(
                    "Index must be between 0 and " + wrappers.size + ". Given:" + index
                )
            }
            // Any mode other than NO_STABLE_IDS requires every nested adapter to report
            // hasStableIds. With NO_STABLE_IDS, a nested adapter's own stable ids only produce a
            // warning.
            val stableIds = controller.g as ConcatAdapter.Config.StableIdMode !=
                    ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS
            if (stableIds) {
                Checks.checkArgument(
                    adapter.hasStableIds(),
                    "All sub adapters must have stable ids when stable id mode is ISOLATED_STABLE_IDS or SHARED_STABLE_IDS"
                )
            } else if (adapter.hasStableIds()) {
                Log.w(
                    "ConcatAdapter",
                    "Stable ids in the adapter will be ignored as the ConcatAdapter is configured not to have stable ids"
                )
            }
            // The search uses identity (===): passing the same instance twice adds it once, while
            // two distinct adapters are both added.
            var existingIndex = -1
            for (i in 0 until wrappers.size) {
                if (wrappers[i].c === adapter) {
                    existingIndex = i
                    break
                }
            }
            // An adapter that is already part of the concatenation is skipped
            if ((if (existingIndex == -1) null else wrappers[existingIndex]) != null) {
                continue
            }
            // The same controller.b object is later asked, in onCreateViewHolder, for the wrapper
            // that matches a view type.
            val wrapper = t0_2(adapter, controller, controller.b as t2_2, (controller.h as j2_2).a())
            wrappers.add(index, wrapper)
            // Every recycler view still referenced by controller.c gets onAttachedToRecyclerView
            // for the new adapter at once, and cleared references are skipped.
            for (reference in controller.c as List<WeakReference<*>>) {
                val recyclerView = reference.get() as RecyclerView?
                if (recyclerView != null) {
                    adapter.onAttachedToRecyclerView(recyclerView)
                }
            }
            // A wrapper whose e is 0 sends no insert notification.
            if (wrapper.e > 0) {
                (controller.a as MultiTypeAdapter).notifyItemRangeInserted(controller.b(wrapper), wrapper.e)
            }
            // Runs once for each newly added adapter, after any insert notification; skipped
            // duplicates never reach it.
            controller.a()
        }
        // Calls super directly because the override below throws for kind 5.
        super.setHasStableIds(
            (data as d_2).g as ConcatAdapter.Config.StableIdMode != ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS
        )
    }

    /**
     * For kind 5, stable ids come only from the controller state set at construction. Other kinds
     * pass through unchanged.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        when (kind) {
            5 -> throw UnsupportedOperationException(
                "Calling setHasStableIds is not allowed on the ConcatAdapter." +
                        " Use the Config object passed in the constructor to control this behavior"
            )
            else -> super.setHasStableIds(hasStableIds)
        }
    }

    /**
     * applyStateRestorationPolicy reaches the superclass setter when kind 5 needs to change the
     * policy.
     */
    override fun setStateRestorationPolicy(strategy: RecyclerView.Adapter.StateRestorationPolicy) {
        when (kind) {
            5 -> throw UnsupportedOperationException(
                "Calling setStateRestorationPolicy is not allowed on the ConcatAdapter." +
                        " This value is inferred from added adapters"
            )
            else -> super.setStateRestorationPolicy(strategy)
        }
    }

    /**
     * For kind 5, maps a position in this adapter to one inside the nested adapter that bound the
     * holder, then lets that adapter continue toward the target adapter.
     */
    override fun findRelativeAdapterPositionIn(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        viewHolder: RecyclerView.ViewHolder,
        localPosition: Int,
    ): Int {
        when (kind) {
            5 -> {
                val controller = data as d_2
                val wrapper = (controller.d as IdentityHashMap<RecyclerView.ViewHolder, t0_2>)[viewHolder]
                // A holder this adapter never bound, or one already recycled and removed from the
                // map, yields NO_POSITION.
                return if (wrapper == null) {
                    RecyclerView.NO_POSITION
                } else {
                    // For example, localPosition 7 with controller.b(wrapper) returning 5 gives
                    // move 2 inside the nested adapter.
                    val move = localPosition - controller.b(wrapper)
                    val nestedAdapter = wrapper.c
                    val itemCount = nestedAdapter.itemCount

                    // A move outside 0 until itemCount means the nested adapter's data and its
                    // notify calls disagree, so this throws rather than return a wrong position.
                    if (move < 0 || move >= itemCount) {
                        throw IllegalStateException(
                            "Detected inconsistent adapter updates. The local position of the view holder maps to " +
                                    "$move which is out of bounds for the adapter with size $itemCount." +
                                    "Make sure to immediately call notify methods in your adapter when you change the backing data" +
                                    "viewHolder:${viewHolder}adapter:$adapter"
                        )
                    }
                    nestedAdapter.findRelativeAdapterPositionIn(adapter, viewHolder, move)
                }
            }
            else -> return super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition)
        }
    }

    /**
     * Kind 5 reads the nested adapter's id at local position G and returns it after passing it
     * through wrapper.b.a.
     */
    override fun getItemId(position: Int): Long {
        when (kind) {
            5 -> {
                val controller = data as d_2
                val result: a_2 = controller.c(position)
                val wrapper = result.H as t0_2
                val itemId = wrapper.c.getItemId(result.G)
                val stableId = wrapper.b.a(itemId)
                // Hand the lookup result back to the controller for reuse
                result.F = false
                result.H = null
                result.G = -1
                controller.f = result
                return stableId
            }
            else -> return super.getItemId(position)
        }
    }


    /**
     * List kinds report the list size. Every other kind sums e over the wrappers, so wrappers with
     * 3, 0 and 4 give 7.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0,1,2,3,4 -> (data as List<*>).size
            else -> {
                var total = 0
                for (wrapper in (data as d_2).e as List<t0_2>) {
                    total += wrapper.e
                }
                total
            }
        }
    }

    /**
     * Kind 5 returns wrapper.a.c applied to the nested type, and onCreateViewHolder applies
     * wrapper.a.b before handing the type back to the nested adapter. Every other kind returns 0,
     * a single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            5 -> {
                val controller = data as d_2
                val result: a_2 = controller.c(position)
                val wrapper = result.H as t0_2
                val type = wrapper.c.getItemViewType(result.G)
                val outputType = wrapper.a.c(type)
                // Hand the lookup result back to the controller for reuse
                result.F = false
                result.H = null
                result.G = -1
                controller.f = result
                outputType
            }
            else -> return 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            // Kind 0 (the workout editor's exercises) moved to app/coach/editworkout/WorkoutExercisesAdapter.
            3 -> {
                // Kinds 3 and 4 share createWearableViewHolder, which branches on kind again.
                return createWearableViewHolder(parent)
            }

            4 -> {
                return createWearableViewHolder(parent)
            }

            else -> {
                // controller.b picks the wrapper from the view type, and its nested adapter
                // creates the holder.
                val wrapper = ((data as d_2).b as t2_2).b(viewType)
                return wrapper.c.onCreateViewHolder(
                    parent,
                    wrapper.a.b(viewType)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            // Kind 0 (the workout editor's exercises) moved to app/coach/editworkout/WorkoutExercisesAdapter.
            3 -> {
                // The cast needs a BaseViewHolder, which is the return type of
                // createWearableViewHolder.
                bindWearableItem(holder as BaseViewHolder, position)
            }

            4 -> {
                bindWearableItem(holder as BaseViewHolder, position)
            }

            else -> {
                val controller = data as d_2
                // The holder is recorded against its wrapper before binding.
                // findRelativeAdapterPositionIn, onViewRecycled and onFailedToRecycleView look it
                // up later, and binding the same holder again replaces its entry.
                val result: a_2 = controller.c(position)
                (controller.d as IdentityHashMap<RecyclerView.ViewHolder, t0_2>)[holder] = result.H as t0_2
                val wrapper = result.H as t0_2
                // Uses the public bindViewHolder entry point with the local position G rather than
                // calling onBindViewHolder directly.
                wrapper.c.bindViewHolder(holder, result.G)
                // Hand the lookup result back to the controller for reuse
                result.F = false
                result.H = null
                result.G = -1
                controller.f = result
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (kind) {
            5 -> {
                // Kind 5 forwards the attach to the nested adapter that controller.d returns for
                // this holder.
                val wrapper = (data as d_2).d(holder)
                wrapper.c.onViewAttachedToWindow(holder)
            }
            else -> super.onViewAttachedToWindow(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (kind) {
            5 -> {
                // Mirrors onViewAttachedToWindow for the detach event.
                val wrapper = (data as d_2).d(holder)
                wrapper.c.onViewDetachedFromWindow(holder)
            }
            else -> super.onViewDetachedFromWindow(holder)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (kind) {
            5 -> {
                val controller = data as d_2
                val wrappers = controller.d as IdentityHashMap<RecyclerView.ViewHolder, t0_2>
                // A holder missing from the identity map raises an error instead of being ignored.
                val wrapper = wrappers[holder] ?: throw IllegalStateException(
                    "Cannot find wrapper for $holder, seems like it is not bound by this adapter: $controller"
                )
                wrapper.c.onViewRecycled(holder)
                // The entry is removed only after the nested callback, so the next bind can record
                // the holder for any nested adapter.
                wrappers.remove(holder)
            }
            else -> super.onViewRecycled(holder)
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        when (kind) {
            5 -> {
                val controller = data as d_2
                val wrappers = controller.d as IdentityHashMap<RecyclerView.ViewHolder, t0_2>
                val wrapper = wrappers[holder] ?: throw IllegalStateException(
                    "Cannot find wrapper for $holder, seems like it is not bound by this adapter: $controller"
                )
                // The nested adapter's answer is returned unchanged, and the entry is dropped in
                // both cases.
                val result = wrapper.c.onFailedToRecycleView(holder)
                wrappers.remove(holder)
                return result
            }

            else -> return super.onFailedToRecycleView(holder)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (kind) {
            5 -> {
                val controller = data as d_2
                val references = controller.c as MutableList<WeakReference<RecyclerView>>
                // The identity check over live references stops a recycler view from being tracked
                // twice, which would repeat onAttachedToRecyclerView on every nested adapter.
                var attached = false
                for (reference in references) {
                    if (reference.get() === recyclerView) {
                        attached = true
                        break
                    }
                }
                if (!attached) {
                    references.add(WeakReference(recyclerView))
                    (controller.e as List<t0_2>).forEach { it.c.onAttachedToRecyclerView(recyclerView) }
                }
            }
            else -> super.onAttachedToRecyclerView(recyclerView)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        when (kind) {
            5 -> {
                val controller = data as d_2
                val references = controller.c as MutableList<WeakReference<*>>
                // Drops cleared references and the one pointing to this recycler view
                var index = references.size - 1
                // The loop walks backwards so removeAt does not shift indexes still to be visited.
                // It stops at the first match, so cleared references at lower indexes stay. The
                // nested adapters are told of the detach even if the view was never tracked.
                while (index >= 0) {
                    val reference = references[index]
                    if (reference.get() == null) {
                        references.removeAt(index)
                    } else if (reference.get() === recyclerView) {
                        references.removeAt(index)
                        break
                    }
                    index--
                }
                (controller.e as List<t0_2>).forEach { it.c.onDetachedFromRecyclerView(recyclerView) }
            }
            else -> super.onDetachedFromRecyclerView(recyclerView)
        }
    }

    /**
     * Reaches the superclass setter directly, past the kind 5 refusal in
     * setStateRestorationPolicy.
     */
    fun applyStateRestorationPolicy(policy: RecyclerView.Adapter.StateRestorationPolicy) {
        super.setStateRestorationPolicy(policy)
    }

    /**
     * Kind 3 loads a url string into a WebView. Any other kind binds a ProviderConnections row.
     */
    fun bindWearableItem(viewHolder: BaseViewHolder, position: Int) {
        when (kind) {
            3 -> {
                val graphHolder = viewHolder as WearableGraphViewHolder
                // An out-of-range or null entry fails with the position and the value found. A
                // non-String entry fails at the cast.
                val urlString = (data as List<*>).getOrNull(position) as String? ?: throw IllegalStateException(
                    "Expected String for position=$position Received = ${(data as List<*>).getOrNull(position)}"
                )
                val binding = graphHolder.binding
                with(binding.wvItemWearableGraph) {
                    // JavaScript is enabled, and the page gets a wide viewport zoomed out to fit,
                    // before the url is loaded.
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.javaScriptEnabled = true
                    loadUrl(urlString)
                }
            }
            else -> {
                val connections = (data as List<*>)[position] as ProviderConnections
                val providerHolder = viewHolder as ProviderViewHolder
                val providerName = connections.providerName
                val graphList = connections.graphList
                val binding = providerHolder.binding
                val nameView = binding.tvItemWearableProviderName
                // Lowercases the whole name, then passes only the first character through
                // com.bumptech.glide.d_2.P1. For "ABC" the rest becomes "bc", and an empty name
                // skips the step.
                var name = providerName.lowercase()
                if (name.length > 0) {
                    name = com.bumptech.glide.d_2.P1(name[0]).toString() + name.substring(1)
                }
                nameView.text = name
                // Each bind sets a new LinearLayoutManager and a new kind 3 adapter on the nested
                // list, so a reused row shows the graphs of its current provider.
                val manager = LinearLayoutManager(binding.root.context)
                val graphRecyclerView = binding.rvItemWearableGraph
                graphRecyclerView.layoutManager = manager
                graphRecyclerView.adapter = MultiTypeAdapter(3, graphList)
            }
        }
    }

    /**
     * Kind 3 inflates the graph item with its WebView. Any other kind inflates the provider
     * header, which has a nested RecyclerView and a name view.
     */
    fun createWearableViewHolder(parent: ViewGroup): BaseViewHolder {
        when (kind) {
            3 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_adapter_wearables_graph, parent, false)
                // A null result for the WebView id ends in a NullPointerException that names that
                // id's resource.
                val webView = j_2.F(view, R.id.wvItemWearableGraph) as WebView?
                if (webView == null) {
                    val resourceName = view.resources.getResourceName(R.id.wvItemWearableGraph)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val binding = ItemAdapterWearablesGraphBinding(view as ConstraintLayout, webView)
                return WearableGraphViewHolder(binding)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_adapter_wearables_graph_header, parent, false)
                // missingId tracks which lookup failed: the RecyclerView id first, then the name
                // view id, so the exception names the first absent view.
                var missingId = R.id.rvItemWearableGraph
                val graphRecyclerView = j_2.F(view, R.id.rvItemWearableGraph) as RecyclerView?
                if (graphRecyclerView != null) {
                    missingId = R.id.tvItemWearableProviderName
                    val nameView = j_2.F(view, R.id.tvItemWearableProviderName) as MaterialTextView?
                    if (nameView != null) {
                        val binding = ItemAdapterWearablesGraphHeaderBinding(
                            view as ConstraintLayout,
                            graphRecyclerView,
                            nameView
                        )
                        return ProviderViewHolder(binding)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
