/*
 * Replays a badge call with the captured arguments: `alignment` 0 calls `Badges.Badge`, and any
 * other value calls `IndicatorBadges.Badge`. `flags`, with bit 0 set and spread, goes in the
 * changed position and `gravity` in the defaults position.
 */
package app.ui.content

import androidx.compose.runtime.Composer
import app.compose.ComposeRoot
import app.helpers.AppHelpers
import app.indicators.IndicatorBadges
import app.layout.RowContentScope

class ParamForwardLambda(
    val preferences: ComposeRoot,
    val preference: Long,
    val logger: Long,
    val savedPrefs: (RowContentScope, Composer, Int) -> Unit,
    val flags: Int,
    val gravity: Int,
    val alignment: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (alignment) {
            0 -> Badges.Badge(preferences, preference, logger, savedPrefs, composer, AppHelpers.spreadBits(flags or 1), gravity)
            else -> IndicatorBadges.Badge(preferences, preference, logger, savedPrefs, composer, AppHelpers.spreadBits(flags or 1), gravity)
        }
    }
}
