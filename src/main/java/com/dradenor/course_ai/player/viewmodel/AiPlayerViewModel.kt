package com.dradenor.course_ai.player.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What the AI room's player parts tell each other, one per room screen. */
class AiPlayerViewModel : ViewModel() {
    /** Set each time the playback reaches a question. */
    val isReceiveQuestion = MutableLiveData<Boolean>()

    /** Whether the video is paused now. */
    val isPauseChange = MutableLiveData<Boolean>()

    /** Set when the student picked another definition. */
    val isDefinitionChange = MutableLiveData<Boolean>()

    /** The speed the student picked. */
    val currentSpeed = MutableLiveData<Float>()

    companion object {
        fun get(activity: FragmentActivity): AiPlayerViewModel =
            ViewModelProvider(activity).get(AiPlayerViewModel::class.java)
    }
}
