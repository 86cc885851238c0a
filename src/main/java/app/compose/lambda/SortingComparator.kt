/*
 * One Comparator whose ordering is picked by id, for unrelated element types: Compose nodes,
 * RecyclerView and pager items, views and app models. compare casts both arguments to the type for
 * its id, so mixing types throws ClassCastException. Ids 2, 6 and 26 route to compareViews. Any id
 * without its own branch, including 11 to 14, 20, 23 and 24, falls to the RankedItem branch.
 * Several branches pass o2 before o1 to sort in descending order.
 */
package app.compose.lambda

import android.os.Message
import android.view.View
import androidx.compose.ui.node.a_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.d0_2
import androidx.recyclerview.widget.t_2
import conversations.ui.ConversationUiModel
import app.helpers.AppHelpers
import app.ixrivel.IxriVelResponseModel
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.login.user.UserDto
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.messages.presentation.model.ParticipantUiModel
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.CommentDto
import dates.DateFormats
import listing.RankedItem
import ordering.OrderedEntry
import pager.PagerItem
import pager.PagerLayoutParams
import views.ViewElevation
import views.ViewRegistry
import java.util.Comparator
import java.util.Locale

class SortingComparator(val id: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return when (id) {
            0 -> {
                val nodeA = o1 as a_2
                val nodeB = o2 as a_2
                // Id 0 sorts ascending by P; ties fall back to hashCode, so nodes with equal P
                // still differ when their hash codes do.
                val zComp = nodeA.P.compareTo(nodeB.P)
                if (zComp != 0) zComp else nodeA.hashCode().compareTo(nodeB.hashCode())
            }
            1 -> {
                val timeA = (o1 as OrderedEntry).order
                val timeB = (o2 as OrderedEntry).order
                AppHelpers.compareNullable(timeA, timeB)
            }
            // compareViews receives the same id and picks its rule by it.
            2 -> compareViews(o1 as View, o2 as View)
            3 -> {
                val first = o1 as t_2
                val second = o2 as t_2
                // Ascending by a; a = 3 against a = 7 gives -4.
                first.a - second.a
            }
            4 -> {
                val first = o1 as d0_2
                val second = o2 as d0_2
                val recyclerView: RecyclerView? = first.d
                // Items whose d is null sort after those with a non-null d. If both match on
                // null-ness and a is equal, larger b comes first, then smaller c; otherwise an
                // item with a true comes first. Example: b 5 against b 2 gives diff 2 - 5 = -3, so
                // the b 5 item comes first.
                if ((recyclerView == null) != (second.d == null)) {
                    if (recyclerView == null) 1 else -1
                } else if (first.a == second.a) {
                    val diff = second.b - first.b
                    if (diff != 0) diff else first.c - second.c
                } else {
                    if (!first.a) 1 else -1
                }
            }
            5 -> {
                val first = o1 as PagerItem
                val second = o2 as PagerItem
                // Ascending by position.
                first.position - second.position
            }
            6 -> compareViews(o1 as View, o2 as View)
            7 -> {
                // o2 is read first, so notifications sort by time.dateTime in descending order.
                val notifTime1 = (o2 as CoachActivityNotificationUiModel).time?.dateTime
                val notifTime2 = (o1 as CoachActivityNotificationUiModel).time?.dateTime
                AppHelpers.compareNullable(notifTime1, notifTime2)
            }
            8 -> {
                val t1 = (o1 as LannoTiaDto).createdAt
                val t2 = (o2 as LannoTiaDto).createdAt
                AppHelpers.compareNullable(t1, t2)
            }
            9 -> {
                // Ids 9 and 10 both sort descending by getDate(), since o2 is passed first.
                val item1 = (o2 as AssessmentItemDto)
                val item2 = (o1 as AssessmentItemDto)
                AppHelpers.compareNullable(item1.getDate(), item2.getDate())
            }
            10 -> {
                val item1 = (o2 as AssessmentItemDto)
                val item2 = (o1 as AssessmentItemDto)
                AppHelpers.compareNullable(item1.getDate(), item2.getDate())
            }
            // Kind 13 (a client's workouts by id) moved to ClientWorkoutSectionAdapter.
            15 -> {
                val date1 = (o1 as UserDto)
                val date2 = (o2 as UserDto)
                // Lowercasing with Locale.ROOT makes names compare case-insensitively, the same on
                // any device locale; "alice" then sorts before "Bob", whereas raw strings would
                // put "Bob" first because uppercase letters have lower code points.
                AppHelpers.compareNullable(date1.fullName.lowercase(Locale.ROOT), date2.fullName.lowercase(Locale.ROOT))
            }
            16 -> {
                // Ids 16 and 21 share this rule: ascending by messageTimeSpam.
                val time1 = (o1 as MessageDetailUiModel).messageTimeSpam
                val time2 = (o2 as MessageDetailUiModel).messageTimeSpam
                AppHelpers.compareNullable(time1, time2)
            }
            17 -> {
                val date = (o1 as MessageResponseModel)
                val date2 = (o2 as MessageResponseModel)
                AppHelpers.compareNullable(date.createdAt, date2.createdAt)
            }
            18 -> {
                val date = (o1 as ConversationUiModel)
                val date2 = (o2 as ConversationUiModel)
                // Ids 18 and 19 order conversations by a single flag each: isGroupConversation,
                // then currentUserRead.
                AppHelpers.compareNullable(date.isGroupConversation, date2.isGroupConversation)
            }
            19 -> {
                val date = (o1 as ConversationUiModel)
                val date2 = (o2 as ConversationUiModel)
                AppHelpers.compareNullable(date.currentUserRead, date2.currentUserRead)
            }
            // 20 (participants, the user's own entry first) is ParticipantUiModel.COMPARATOR.
            21 -> {
                val time1 = (o1 as MessageDetailUiModel).messageTimeSpam
                val time2 = (o2 as MessageDetailUiModel).messageTimeSpam
                AppHelpers.compareNullable(time1, time2)
            }
            22 -> {
                val date1 = DateFormats.formatter
                val item1 = o2 as IxriVelResponseModel
                // Both takenOn values go through DateFormats.formatter.b, o2's first, so the order
                // is descending on that result.
                date1.b(item1.takenOn).let { a ->
                    AppHelpers.compareNullable(a,
                        date1.b((o1 as IxriVelResponseModel).takenOn)
                    )
                }
            }
            25 -> {
                val date1 = (o1 as CommentDto)
                val date2 = (o2 as CommentDto)
                AppHelpers.compareNullable(date1.createdAt, date2.createdAt)
            }
            26 -> {
                val topA = (o1 as View)
                val topB = (o2 as View)
                compareViews(topA, topB)
            }
            27 -> {
                val date = (o1 as Message)
                val date2 = (o2 as Message)
                // Ascending by the Message's getWhen().
                AppHelpers.compareNullable(date.getWhen(), date2.getWhen())
            }
            // Natural ordering; o1 must implement Comparable, or the cast throws.
            28 -> (o1 as Comparable<Any>).compareTo(o2)
            else -> {
                // Fallback for every unlisted id: descending by rank, since o2 is passed first.
                val timeA = (o2 as RankedItem).rank
                val timeB = (o1 as RankedItem).rank
                AppHelpers.compareNullable(timeA, timeB)
            }
        }
    }

    /**
     * Id 6 applies the pager decor-then-position rule, id 2 sorts by elevation Z, and every other
     * id, 26 included, sorts by top.
     */
    fun compareViews(topA: View, topB: View): Int {
        return when (id) {
            6 -> {
                val zTopA = topA.layoutParams as PagerLayoutParams
                val axis = topB.layoutParams as PagerLayoutParams

                when (true) {
                    (zTopA.isDecor != axis.isDecor) -> {
                        if (zTopA.isDecor) 1 else -1
                    }
                    else -> {
                        zTopA.position - axis.position
                    }
                }
            }
            2 -> {
                val carouselHolder = ViewRegistry.viewMap
                val dPosition = ViewElevation.getZ(topA)
                val adjustedDPosition = ViewElevation.getZ(topB)
                (when {
                    dPosition > adjustedDPosition -> -1
                    dPosition < adjustedDPosition -> 1
                    else -> 0
                })
            }
            else -> {
                // Ascending by top edge; tops of 40 and 10 give 30, so the lower view comes
                // second.
                topA.top - topB.top
            }
        }
    }
}
