/*
 * Animates a view's bottom margin from one value to another over 200 ms by rewriting its layout
 * params on each frame. Only one animator is kept: a new animate call cancels the previous one,
 * and stop rewinds it, cancels it and drops its listeners. Every method first asks PatchProxy
 * whether the changeQuickRedirect hook handles the call, and returns early if it does.
 */
package com.dradenor.yk.js.edit.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MarginAnimation {
    private var valueAnimator: ValueAnimator? = null

    fun animate(view: View, from: Int, to: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(view, from, to), this, changeQuickRedirect, false, 59104, arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // Cancelling first keeps two animators from writing the same margin at once.
        valueAnimator?.cancel()
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 200
        animator.addUpdateListener { animation ->
            if (PatchProxy.proxy(arrayOf<Any>(this, view, animation), null, changeQuickRedirect, true, 59107, arrayOf<Class<*>>(MarginAnimation::class.java, View::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                return@addUpdateListener
            }
            val bottomMargin = animation.animatedValue as Int
            setBottomMargin(view, bottomMargin)
        }
        animator.start()
        // The animator is kept so that later animate or stop calls can cancel it.
        valueAnimator = animator
    }

    fun stop() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 59105, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        valueAnimator?.currentPlayTime = 0
        valueAnimator?.cancel()
        valueAnimator?.removeAllListeners()
        valueAnimator?.removeAllUpdateListeners()
    }

    private fun setBottomMargin(view: View, bottomMargin: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(view, bottomMargin), this, changeQuickRedirect, false, 59106, arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // This cast throws if the parent gives layout params that are not margin params.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = bottomMargin
        // Assigning layoutParams again requests a relayout, so the new margin takes effect.
        view.layoutParams = layoutParams
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
