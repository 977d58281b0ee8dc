/*
 * Base for one request step of entering a room: a subclass sends its request in start and reports
 * the outcome through the callback it shares.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.step;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public abstract class EnterRoomStep<T extends Serializable> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected final Context context;
    protected final StepInfo stepInfo;
    protected final DataCallback<T> callback;

    /**
     * All three fields are final and set only here; PreEnterRoomStep reads the course and lesson
     * ids from stepInfo and answers through callback.
     */
    public EnterRoomStep(Context context, StepInfo stepInfo, DataCallback<T> callback) {
        this.context = context;
        this.stepInfo = stepInfo;
        this.callback = callback;
    }

    /** Sends the step's request; the outcome goes to the callback. */
    public abstract void start();
}
