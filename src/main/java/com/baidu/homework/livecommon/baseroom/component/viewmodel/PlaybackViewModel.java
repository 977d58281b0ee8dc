package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** What the pages of a playback screen hand to the screen: the score a red packet gave. */
public class PlaybackViewModel extends ViewModel {
    private final MutableLiveData<ScoreData> scoreData = new MutableLiveData<>();

    public static PlaybackViewModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(PlaybackViewModel.class);
    }

    public MutableLiveData<ScoreData> getScoreData() {
        return scoreData;
    }

    public static class ScoreData {
        public final int score;

        public ScoreData(int score) {
            this.score = score;
        }
    }
}
