package main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import co.mellalin.client.ui.MainActivity

/** Kind 1 shows the bottom navigation as its slide-in starts; kind 0 hides it once its slide-out ends. */
class BottomNavAnimatorListener(private val activity: MainActivity, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (kind == 1) activity.binding.bottomNavigationView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (kind == 0) activity.binding.bottomNavigationView.visibility = View.GONE
    }
}
