package com.dradenor.yike.mvp.hx.imc.receivescore

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup

/** What the seat that received a score gives its score animation: where it shows and how it moves. */
interface IMCReceiveScoreRequest {
    /** The seat's view that the animation is laid over. */
    val parentView: ViewGroup?

    /** The animation's own layout, or 0 for the default one. */
    val resoureLayoutId: Int

    fun needPlayAudioEffect(): Boolean

    /** The digits' own animation, or null for the default fade and drop. */
    fun getScoreAnimatorSet(scoreLayout: View?): AnimatorSet?
}
