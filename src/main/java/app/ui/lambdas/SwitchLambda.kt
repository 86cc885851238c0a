package app.ui.lambdas

import android.content.Context
import android.view.View
import android.widget.EditText
import app.coach4.CoachWorkoutInstructionsBottomSheetDialogFragmentArgs
import app.coach.ui.CoachAllClientsBinding
import app.coach.ui.CoachWorkoutListViewHolder
import app.datepicker.DateSelectionListener
import app.messages.adapter.MessageEntryHolder
import app.messages.adapter.MessageItemHolder
import app.messages.adapter.MessageListItemHolder
import app.messages.model.MessageEntry
import app.messages.model.MessageItem
import conversations.ui.MessageListItem
import app.messages.model.Participant
import app.profile.ProfileDateCallback
import app.widget.DateFormats
import app.util.time.DateTimeUtils
import b2.r2_2
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutInstructionsBottomSheetDialogFragment
import co.mellalin.client.ui.coach.clients.CoachAllClientsFragment
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.messages.presentation.model.ParticipantUiModel
import com.google.android.material.textview.MaterialTextView
import java.io.File
import kotlin.jvm.internal.Lambda
import org.joda.time.LocalDate
import t0.k3_2

/**
 * Each classId picks one branch, which casts binding and target to fixed types, so a classId must
 * always come with the matching pair or the cast throws ClassCastException.
 */
class SwitchLambda(
    @JvmField val classId: Int,
    @JvmField val binding: Any?,
    @JvmField val target: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes classId to 12 and stores result as binding and node as target, the order that branch
     * 12 casts them in.
     */
    constructor(node: androidx.compose.ui.node.a_2, result: kotlin.jvm.internal.y_2<Any?>) : this(12, result, node)

    /**
     * Ids 1, 2, 3, 5, 6, 17 and 22 return a value here; every other id runs invokeAction and
     * returns Unit.
     */
    override fun invoke(): Any? {
        return when (classId) {
            1 -> {
                val value = (binding as k3_2<*>).value as e0.f_2
                val state = target as e0.i0_2
                val scrollState = d0.t0_2(state.a.h.value as wn.g_2, value)
                e0.j_2(state, value, scrollState)
            }
            2 -> {
                val value = (binding as k3_2<*>).value as f0.r_2
                val state = target as f0.g0_2
                val scrollState = d0.t0_2(state.e.f.value as wn.g_2, value)
                f0.t_2(state, value, scrollState)
            }
            3 -> {
                (binding as k1.d_2?)
                    ?: (target as g0.g_2).x0()?.let { coordinates -> gq.d0_2.M0(fj.b_2.J0(coordinates.l())) }
            }
            5 -> {
                (binding as i0.d2_2).u.invoke(n2.n_2((target as n2.o_2).e))
                true
            }
            6 -> {
                val manager = binding as k0.v0_2
                val magnifierSize = ((target as t0.d1_2<*>).value as t2.m_2).a
                val position = manager.i()
                // The offset falls back to k1.c_2.d when the position, text, handle, layout result
                // or layout text is missing, or when the pointer lies too far from the line.
                val offset: Long
                if (position != null) {
                    val text = manager.d?.a?.a
                    if (text == null || text.length == 0) {
                        offset = k1.c_2.d
                    } else {
                        val handle = manager.n.value as i0.o0?
                        val index = if (handle == null) -1 else k0.y0_2.`$SwitchMap$i0$o0`[handle.ordinal]
                        if (index != -1) {
                            val charOffset: Int = when (index) {
                                // Takes the upper 32 bits of the packed value.
                                1, 2 -> (manager.k().b shr 32).toInt()
                                3 -> h2.d0_2.c(manager.k().b)
                                else -> throw androidx.fragment.app.b0_2(null as androidx.fragment.app.a0_2?)
                            }
                            val layoutResult = manager.d?.d()
                            if (layoutResult != null) {
                                val layoutText = manager.d?.a?.a
                                if (layoutText != null) {
                                    // Clamped to 0..length, so an offset past the end of the text
                                    // cannot index beyond it.
                                    val textOffset = l3.h_2.o(manager.b.q(charOffset), 0, layoutText.length)
                                    val x = k1.c_2.c(layoutResult.d(position.a))
                                    val layout = layoutResult.a
                                    val line = layout.g(textOffset)
                                    val lineStart = layout.i(line)
                                    val lineEnd = layout.j(line)
                                    // min and max are used because the two line bounds may come in
                                    // either order.
                                    val clampedX = l3.h_2.n(x, Math.min(lineStart, lineEnd), Math.max(lineStart, lineEnd))
                                    // The threshold is half the magnifier width from the high 32
                                    // bits. With a width of 100, a pointer more than 50 from the
                                    // clamped x gets no offset.
                                    if (Math.abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2) {
                                        offset = k1.c_2.d
                                    } else {
                                        val top = layout.l(line)
                                        // The y value sits midway between l(line) and e(line).
                                        // With l = 10 and e = 30 it is 20.
                                        offset = com.bumptech.glide.d_2.i(clampedX, (layout.e(line) - top) / 2 + top)
                                    }
                                } else {
                                    offset = k1.c_2.d
                                }
                            } else {
                                offset = k1.c_2.d
                            }
                        } else {
                            offset = k1.c_2.d
                        }
                    }
                } else {
                    offset = k1.c_2.d
                }
                k1.c_2(offset)
            }
            17 -> {
                val context = binding as Context
                val name = (target as i4.a_2).a
                // Builds filesDir/datastore/<name>.preferences_pb. With the name "settings" this
                // gives datastore/settings.preferences_pb. applicationContext keeps the path
                // independent of the context that was passed in.
                val fileName = "$name.preferences_pb"
                File(context.applicationContext.filesDir, "datastore/$fileName")
            }
            22 -> {
                val result = (binding as CoachWorkoutItemUiModel).result
                if (result != null) {
                    val context = (target as CoachWorkoutListViewHolder).view.context
                    kotlin.jvm.internal.k_2.S(context, "CoachWorkoutListViewHolder", result)
                    Unit
                } else {
                    // Returns null rather than Unit when there is no result, so the caller can
                    // tell that nothing was shown.
                    null
                }
            }
            else -> {
                invokeAction()
                Unit
            }
        }
    }

    fun invokeAction() {
        when (classId) {
            0 -> (binding as kotlin.jvm.internal.y_2<Any?>).F =
                com.bumptech.glide.d_2.a0(target as x.u0_2, y1.v0_2.a)
            4 -> {
                val value = binding as n2.z_2
                val state = target as t0.d1_2<Any?>
                // The state is written only when b or c differs, so an equal value causes no
                // write.
                if (!h2.d0_2.a(value.b, (state.value as n2.z_2).b) || value.c != (state.value as n2.z_2).c) {
                    state.value = value
                }
            }
            7 -> t0.o_2.b(binding as t0.o_2, null, null)
            8 -> {
                val set = binding as v0.b_2
                val observer = target as t0.a0_2
                val values = set.G
                val size = set.F
                // Only the first F entries of G are read, and any slot after them is ignored. A
                // null inside that range throws.
                for (index in 0 until size) {
                    (observer as t0.u_2).y(values[index]!!)
                }
            }
            9 -> (binding as i1.c_2).U.invoke(target as i1.d_2)
            10 -> (binding as kotlin.jvm.internal.y_2<Any?>).F = (target as j1.w_2).x0()
            12 -> {
                val nodes = (target as androidx.compose.ui.node.a_2).d0
                val config = binding as kotlin.jvm.internal.y_2<Any?>
                // The whole walk is skipped unless bit 8 is set on nodes.e. Only nodes carrying
                // bit 8 are visited.
                if ((nodes.e.I and 8) != 0) {
                    var node: f1.k_2? = nodes.d
                    while (node != null) {
                        if ((node.H and 8) != 0) {
                            var current: f1.k_2? = node
                            var stack: v0.g_2? = null
                            while (current != null) {
                                if (current is a2.z1_2) {
                                    if (current.E()) {
                                        // A node whose E() is true replaces whatever config.F held
                                        // with a fresh configuration and sets its H.
                                        val configuration = f2.j_2()
                                        config.F = configuration
                                        configuration.H = true
                                    }
                                    if (current.j0()) {
                                        (config.F as f2.j_2).G = true
                                    }
                                    current.V(config.F as f2.j_2)
                                } else if ((current.H and 8) != 0 && current is a2.k_2) {
                                    var child: f1.k_2? = current.T
                                    var count = 0
                                    while (child != null) {
                                        if ((child.H and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = child
                                            } else {
                                                // The stack is created only once a second matching
                                                // child appears. The child held in current is pushed
                                                // first so that it is not lost.
                                                if (stack == null) {
                                                    stack = v0.g_2(arrayOfNulls<f1.k_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.K
                                    }
                                    // a single matching child is visited next without using the stack
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // The next node comes from the stack, and the inner loop ends once
                                // that yields null.
                                current = com.bumptech.glide.d_2.p(stack)
                            }
                        }
                        node = node.J
                    }
                }
            }
            13 -> {
                val state = binding as a2.q0_2
                // The placement scope comes from P?.M when present; otherwise it is read from the
                // owner.
                val placementScope = state.a().P?.M
                    ?: (a2.j0_2.a(state.a) as b2.x_2).placementScope
                val measurement = target as a2.o0
                val layerBlock = measurement.f0
                // Without a layer block the position is used as is. With one, it is shifted by
                // coordinator.J: an x of 10 plus a J x of 5 places at 15.
                if (layerBlock == null) {
                    val coordinator = state.a()
                    val position = measurement.g0
                    val zIndex = measurement.h0
                    y1.w0_2.e(coordinator, position, zIndex)
                } else {
                    val coordinator = state.a()
                    val position = measurement.g0
                    val zIndex = measurement.h0
                    val offset = coordinator.J
                    val y = t2.k_2.c(position)
                    coordinator.Y(
                        dk.g_2.b((position shr 32).toInt() + (offset shr 32).toInt(), t2.k_2.c(offset) + y),
                        zIndex,
                        layerBlock
                    )
                }
            }
            14 -> (binding as a2.i1_2).w0(target as l1.q_2)
            15 -> {
                val owner = binding as b2.x_2
                val handler = owner.`getAndroidViewsHandler$ui_release`()
                val view: View = target as v2.f_2
                // The view is dropped from the handler and from both maps. holderToLayoutNode is
                // removed first because the node it returns is the key into layoutNodeToHolder.
                handler.removeViewInLayout(view)
                val layoutNodeToHolder = owner.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                val node = owner.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(view)
                layoutNodeToHolder.remove(node)
                // 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                view.importantForAccessibility = 0
            }
            16 -> {
                val scrollObservation = binding as b2.q2_2
                val horizontal = scrollObservation.J
                val vertical = scrollObservation.K
                val oldX = scrollObservation.H
                val oldY = scrollObservation.I
                // A delta needs both the provider and a stored previous value. The first
                // observation therefore yields 0 and triggers nothing.
                val deltaX = if (horizontal != null && oldX != null) {
                    (horizontal.a.invoke() as Number).toFloat() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    (vertical.a.invoke() as Number).toFloat() - oldY
                } else {
                    0.0f
                }
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val delegate = target as b2.q0_2
                    val virtualId = delegate.D(scrollObservation.F)
                    val focusedNode = delegate.m().get(delegate.P) as r2_2?
                    if (focusedNode != null) {
                        // An IllegalStateException from setBoundsInScreen is ignored so that the
                        // scroll update still completes.
                        try {
                            delegate.Q?.setBoundsInScreen(delegate.c(focusedNode))
                        } catch (e: IllegalStateException) {
                        }
                    }
                    delegate.F.invalidate()
                    val scrolledNode = delegate.m().get(virtualId) as r2_2?
                    val layoutNode = scrolledNode?.a?.c
                    if (layoutNode != null) {
                        if (horizontal != null) {
                            delegate.S.put(virtualId, horizontal)
                        }
                        if (vertical != null) {
                            delegate.T.put(virtualId, vertical)
                        }
                        delegate.y(layoutNode)
                    }
                }
                // The stored values are refreshed on every call, even without a delta, so the next
                // call compares against the current position.
                if (horizontal != null) {
                    scrollObservation.H = horizontal.a.invoke() as Float?
                }
                if (vertical != null) {
                    scrollObservation.I = vertical.a.invoke() as Float?
                }
            }
            18 -> (binding as a7.l_2).i(target as y6.o_2, false)
            19 -> {
                val tracker = (binding as j8.d_2).a
                val listener = target as j8.b_2
                // The removal and the emptiness check share the lock on tracker.c, so an add
                // cannot land between them. d() runs only when the last listener leaves.
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
            }
            20 -> {
                val text = binding as EditText
                // An empty field opens on today's date; otherwise the text is parsed as
                // MONTH_DAY_YEAR.
                val date = if (text.text.toString().length > 0) {
                    DateTimeUtils.parse(text.text.toString(), DateFormats.MONTH_DAY_YEAR)
                } else {
                    LocalDate()
                }
                val fragment = target as EditProfileFragment
                val today = com.google.android.material.datepicker.t_2.n()
                val validator = com.google.android.material.datepicker.f_2(today)
                val constraintsBuilder = com.google.android.material.datepicker.a_2()
                constraintsBuilder.e = validator
                val constraints = constraintsBuilder.a()
                val pickerBuilder = com.google.android.material.datepicker.s_2.b()
                // The picker opens preselected on the field's date.
                pickerBuilder.f = date.v(null).d()
                pickerBuilder.c = constraints
                val picker = pickerBuilder.a()
                val callback = ProfileDateCallback(fragment, 1)
                val listener = DateSelectionListener(callback, 0)
                picker.F.add(listener)
                picker.show(fragment.childFragmentManager, picker.toString())
            }
            21 -> {
                val context = (binding as MaterialTextView).context
                val fragment = target as CoachWorkoutInstructionsBottomSheetDialogFragment
                kotlin.jvm.internal.k_2.S(
                    context,
                    "CoachWorkoutInstructionsBottomSheetDialogFragment",
                    (fragment.args as CoachWorkoutInstructionsBottomSheetDialogFragmentArgs).instructions
                )
            }
            23 -> {
                val clientsBinding = binding as CoachAllClientsBinding
                // The loading view is hidden on both paths.
                u8.a_2.z(clientsBinding.loading, "getRoot(...)", false)
                val fragment = target as CoachAllClientsFragment
                // With no clients, the empty state replaces the list and the refresh indicator
                // stops. Otherwise the list is shown and the empty state hidden.
                if (fragment.clientsAdapter.itemCount == 0) {
                    val currentBinding = fragment.binding as CoachAllClientsBinding
                    u8.a_2.z(currentBinding.loading, "getRoot(...)", false)
                    val emptyState = currentBinding.emptyState
                    w4.a_2.S0(emptyState.root, true)
                    val message = fragment.getString(R.string.coach_active_clients_text)
                    emptyState.message.text = message
                    emptyState.image.setImageResource(R.drawable.ic_empty_conversations)
                    currentBinding.swipeRefresh.setRefreshing(false)
                    w4.a_2.S0(clientsBinding.rvCoachAllClients, false)
                } else {
                    w4.a_2.S0(clientsBinding.emptyState.root, false)
                    w4.a_2.S0(clientsBinding.rvCoachAllClients, true)
                }
            }
            // 24 (open the participants dialog) is GroupMessagesFragment.openParticipants.
            25 -> (binding as MessageItemHolder).onClick.invoke((target as MessageItem).value)
            26 -> (binding as MessageListItemHolder).onClick.invoke((target as MessageListItem).value)
            27 -> (binding as MessageEntryHolder).onClick.invoke((target as MessageEntry).value)
            // 28, the removal of a progress picture, is DateSelectionViewModel.deleteProgressPicture; every
            // other id, the removal of a photo session, is ProgressPicsFragment.deleteSession.
        }
    }
}
