package com.dradenor.coding.unity.plugin

import com.dradenor.coding.unity.view.State

/**
 * What the build view (UnityView) tells its plugin: button presses and step changes.
 */
interface PluginInterface {
    fun onConfirmBack()
    fun onClickStartBuild()
    fun onReBuild()
    fun onCurrentPartClick(showingTips: Boolean)
    fun onPre()
    fun play()
    fun onNext()
    fun buildComplete()
    fun onStateChanged(state: State)
}
