/*
 * Inflates the all-clients layout and builds a FragmentCoachAllClientsBinding from four required
 * children, acting as a three-argument reference to that binding's inflate. It inflates detached,
 * attaches the root only when asked, then looks up the swipe layout, empty view, loading container
 * and RecyclerView in that order, storing each id in missingId before its search. Any absent child
 * makes the chain null and the trailing elvis throws a NullPointerException naming it.
 */
package app.coach.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import co.mellalin.client.R
import app.binding.CustomViewBinding
import co.mellalin.client.databinding.FragmentCoachAllClientsBinding
import app.binding.ProfileBinding

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The super-constructor arguments give arity 3 and the owning class, name and JVM signature of
 * inflate, which describe the reference for reflection and equality and play no part in invoke.
 */
object CoachAllClientsBindingFactory :
    FunctionReferenceImpl(
        3,
        FragmentCoachAllClientsBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lco/mellalin/client/databinding/FragmentCoachAllClientsBinding;",
        0
    ),
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCoachAllClientsBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCoachAllClientsBinding {
        // Inflating with attachToRoot false returns the inflated view itself; a null parent with
        // attachToParent true fails on the !! below.
        val root: View = inflater.inflate(R.layout.fragment_coach_all_clients, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        var missingId = R.id.coachAllClientsSwipeRefreshLayout
        return root.run {
            val coachAllClientsSwipeRefreshLayout: SwipeRefreshLayout? =
                ViewBindings.findChildViewById(this, R.id.coachAllClientsSwipeRefreshLayout)
            when {
                coachAllClientsSwipeRefreshLayout == null -> {
                    null
                }
                else -> {
                    missingId = R.id.emptyView
                    val emptyView: View? = ViewBindings.findChildViewById(this, R.id.emptyView)
                    when {
                        emptyView == null -> {
                            null
                        }
                        else -> {
                            // The empty view and the loading container are each wrapped in their
                            // own binding as soon as they are found.
                            val emptyBinding: ProfileBinding = ProfileBinding.bindImageText(emptyView)
                            missingId = R.id.loadingContainer
                            val loadingContainer: View? = ViewBindings.findChildViewById(this, R.id.loadingContainer)
                            when {
                                loadingContainer == null -> {
                                    null
                                }
                                else -> {
                                    val loadingBinding: CustomViewBinding = CustomViewBinding.bindLoading(loadingContainer)
                                    missingId = R.id.rvCoachAllClients
                                    val rvCoachAllClients: RecyclerView? =
                                        ViewBindings.findChildViewById(this, R.id.rvCoachAllClients)
                                    // If only the RecyclerView is absent, missingId is
                                    // R.id.rvCoachAllClients and the message names it; when it is
                                    // present, the root is cast to ConstraintLayout and the
                                    // binding is returned.
                                    when {
                                        rvCoachAllClients == null -> {
                                            null
                                        }
                                        else -> FragmentCoachAllClientsBinding(
                                            this as ConstraintLayout,
                                            coachAllClientsSwipeRefreshLayout,
                                            emptyBinding,
                                            loadingBinding,
                                            rvCoachAllClients
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }
}
