package com.syronix.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The room's word on the own video seat, one per activity: true on the owner-video channel gives a
 * borrowed own video back to its seat; any owner-audio event ends a full-screen hide of it.
 */
public class RecordVideoViewModel extends ViewModel {
    private final MutableLiveData<Boolean> ownerVideoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> ownerAudioLiveData = new MutableLiveData<>();

    public static RecordVideoViewModel getViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(RecordVideoViewModel.class);
    }

    public MutableLiveData<Boolean> getOwnerVideoLiveData() {
        return ownerVideoLiveData;
    }

    public MutableLiveData<Boolean> getOwnerAudioLiveData() {
        return ownerAudioLiveData;
    }
}
