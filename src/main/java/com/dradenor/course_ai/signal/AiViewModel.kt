package com.dradenor.course_ai.signal

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo

/** The AI room's catalogue as it changes while the lesson runs, one per room screen. */
class AiViewModel : ViewModel() {
    val directoryListLiveData = MutableLiveData<List<LiveAiRoomInfo.VideoDirectoryItem>>()

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity): AiViewModel =
            ViewModelProvider(activity).get(AiViewModel::class.java)
    }
}
