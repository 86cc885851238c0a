/*
 * Carries either a warm-up or a cool-down model as one Parcelable value; each subclass wraps
 * exactly one model, so a `when` over both needs no else branch.
 */
package co.mellalin.activity.presentation.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
sealed class WarmUpOrCoolDown : Parcelable {
    @Keep
    @Parcelize
    class WARMUP(val warmup: WarmupUiModel) : WarmUpOrCoolDown()

    @Keep
    @Parcelize
    class COOLDOWN(val cooldown: CoolDownUiModel) : WarmUpOrCoolDown()
}
