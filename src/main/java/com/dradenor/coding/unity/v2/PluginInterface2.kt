package com.dradenor.coding.unity.v2

import com.dradenor.coding.unity.view.State

/**
 * What the step-by-step build view (UnityView2) and its success layer tell their plugin: taps,
 * seek-bar drops and state changes.
 */
interface PluginInterface2 {
    fun onConfirmBack()
    fun onClickStartBuild()
    fun onClickPartList()
    fun onClickTargetPartList()
    fun onClickCurrentPart(first: Boolean)
    fun onClickComplete()
    fun onClickMenu()
    fun onPre()
    fun onNext()
    fun play()
    fun replay()
    fun onUp(i: Int)
    fun buildComplete()
    fun onStateChanged(state: State)
}
