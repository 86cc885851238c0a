package app.workout.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** The drawable, as a copy of its own, tinted with the colour; null if it can't be loaded. */
fun Context.tintedDrawable(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)?.mutate()?.apply { setTint(getColor(colorRes)) }
