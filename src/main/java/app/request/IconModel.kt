/*
 * Immutable icon request holding a drawable, colour scheme, source mode, optional action and
 * label, and flags; the icon doubles as placeholder and the scheme as request.
 */
package app.request

import android.graphics.drawable.Drawable
import app.action.ActionSpec
import app.types.DataSourceType

data class IconModel(
    val icon: Drawable,
    val style: ColorScheme,
    val mode: DataSourceType,
    val action: ActionSpec?,
    val label: String?,
    val enabled: Boolean,
    val visible: Boolean,
) : RequestData() {
    override fun getPlaceholder(): Drawable = icon
    override fun getRequest(): ColorScheme = style
}
