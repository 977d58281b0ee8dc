package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The state of a live room that its components share, one per room activity: how the room is
 * laid out, whether it runs in fast (speed) mode, the audio permission and the sell bubble.
 */
public class LivingRoomViewModel extends ViewModel {
    /** How the room is laid out. */
    public enum RoomState {
        NORMAL, FULL_SCREEN
    }

    public final MutableLiveData<RoomState> roomStateLiveData = new MutableLiveData<>(RoomState.NORMAL);
    public final MutableLiveData<RoomState> fullScreenLiveData = new MutableLiveData<>(RoomState.NORMAL);
    /** True while the room runs in fast mode, with fewer streams. */
    public final MutableLiveData<Boolean> fastModeLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> audioPermissionLiveData = new MutableLiveData<>(false);
    /** The camera permission as the room's AI detection last asked for it. */
    public final MutableLiveData<Boolean> permissionLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> bubbleLiveData = new MutableLiveData<>(false);
    /** Set when the server signs the student out of the room; the logout dialog follows it. */
    public final MutableLiveData<Boolean> forceLogoutLiveData = new MutableLiveData<>();
    /** True asks the room's video to pause. */
    public final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    /** The room activity's view model, made on first use. */
    public static LivingRoomViewModel getInstance(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(LivingRoomViewModel.class);
    }

    public static LivingRoomViewModel getViewModel(FragmentActivity activity) {
        return getInstance(activity);
    }

    public static LivingRoomViewModel get(FragmentActivity activity) {
        return getInstance(activity);
    }

    public static LivingRoomViewModel get(Context context) {
        return context instanceof FragmentActivity ? getInstance((FragmentActivity) context) : null;
    }

    /** True when the room of the context runs in fast mode. */
    public static boolean isFastMode(Context context) {
        LivingRoomViewModel model = get(context);
        return model != null && Boolean.TRUE.equals(model.fastModeLiveData.getValue());
    }

    public static boolean isSpeedMode(Context context) {
        return isFastMode(context);
    }
}
