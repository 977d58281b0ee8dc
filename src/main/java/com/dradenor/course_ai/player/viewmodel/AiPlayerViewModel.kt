package com.dradenor.course_ai.player.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What the AI room's player parts tell each other, one per room screen. */
class AiPlayerViewModel : ViewModel() {
    private val receiveQuestion = MutableLiveData<Boolean>()
    private val pauseChange = MutableLiveData<Boolean>()
    private val definitionChange = MutableLiveData<Boolean>()
    private val currentSpeed = MutableLiveData<Float>()

    /** Set each time the playback reaches a question. */
    fun isReceiveQuestion(): MutableLiveData<Boolean> = receiveQuestion

    /** Whether the video is paused now. */
    fun isPauseChange(): MutableLiveData<Boolean> = pauseChange

    /** Set when the student picked another definition. */
    fun isDefinitionChange(): MutableLiveData<Boolean> = definitionChange

    /** Set when the question group is done and the video may play on. */
    val interactQuestionUnLock = MutableLiveData<Boolean>()

    /** The speed the student picked. */
    fun getCurrentSpeed(): MutableLiveData<Float> = currentSpeed

    companion object {
        fun get(activity: FragmentActivity): AiPlayerViewModel =
            ViewModelProvider(activity).get(AiPlayerViewModel::class.java)
    }
}
