/*
 * Holds the arguments of one of two composables and replays them on `invoke`. The transition
 * constructor sets `variant` 0 and stores a TransitionState, origin MutableState, ScrollState and
 * three-argument content. The factory constructor sets `variant` 1 and stores four single-argument
 * functions. `invoke` casts the shared fields back to the types of its variant, so the fields must
 * hold what the matching constructor put there.
 */
package app.ui.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.animation.TransitionState
import app.compose.ComposeRoot
import app.foundation.ScrollState
import app.helpers.AppHelpers
import app.viewhost.ViewHosts

class ForwardingContentLambda private constructor(
    val variant: Int,
    val stateOrFactory: Any?,
    val modifier: ComposeRoot,
    val originOrReset: Any?,
    val scrollOrRelease: Any?,
    val contentOrUpdate: Function<*>,
    val changedFlags: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * Gives variant 1, which `invoke` forwards to `ViewHosts.AndroidViewHost`.
     */
    constructor(
        factory: Function1<*, *>,
        modifier: ComposeRoot,
        onReset: Function1<*, *>,
        onRelease: Function1<*, *>,
        update: Function1<*, *>,
        changedFlags: Int,
        defaults: Int,
    ) : this(1, factory, modifier, onReset, onRelease, update, changedFlags, defaults)

    /**
     * Gives variant 0. The origin state goes into the fourth primary slot, after `modifier`, so
     * the slot order differs from this parameter list.
     */
    constructor(
        transitionState: TransitionState,
        originState: MutableState<*>,
        scrollState: ScrollState,
        modifier: ComposeRoot,
        content: Function3<*, *, *, *>,
        changedFlags: Int,
        defaults: Int,
    ) : this(0, transitionState, modifier, originState, scrollState, content, changedFlags, defaults)

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // If a field holds a type that does not match `variant`, the cast throws
        // ClassCastException.
        when (variant) {
            0 ->
                Menus.MenuContent(
                    stateOrFactory as TransitionState,
                    originOrReset as MutableState<*>,
                    scrollOrRelease as ScrollState,
                    modifier,
                    contentOrUpdate as Function3<*, *, *, *>,
                    composer,
                    AppHelpers.spreadBits(changedFlags or 1),
                    defaults,
                )
            else ->
                ViewHosts.AndroidViewHost(
                    stateOrFactory as Function1<*, *>,
                    modifier,
                    originOrReset as Function1<*, *>,
                    scrollOrRelease as Function1<*, *>,
                    contentOrUpdate as Function1<*, *>,
                    composer,
                    AppHelpers.spreadBits(changedFlags or 1),
                    defaults,
                )
        }
    }
}
