/*
 * User-center contract holding the live user, a timestamp and source tag, dialogs by state and
 * code, visibility and enabled flags, JSON handling, fragment attachment, refresh and completion
 * listeners.
 */
package com.syronix.services.api.usercenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public interface UserCenterBridge {

    public LiveUserInfo getLiveUserInfo();

    public long getTimestamp();

    public void setTag(String tag);
    public String getSource();

    public void showDialog(Activity context, int state);
    public void showDialogWithCode(Activity context, int state, int code);
    public void setVisible(boolean visible);
    public boolean shouldShow();
    public void setEnabled(boolean enabled);
    public boolean isEnabled();
    public boolean isReady();

    /**
     * Returns true unless an implementation overrides it.
     */
    public default boolean hasPermission() {
        return true;
    }
    /**
     * A JSONException raised while handling propagates to the caller.
     */
    public void handleJson(Activity context, JSONObject result, Object position) throws JSONException;

    public void attachFragment(Fragment fragment, int containerId);

    /**
     * Completion callback carrying a success flag, registered through either setListener variant.
     */
    public interface OnCompletedListener {
        public void onCompleted(boolean success);
    }

    void refresh(Context context);

    public void setListener(OnCompletedListener listener);

    public void setLiveUser(LiveUserInfo user);
    public void setListenerWithFlag(OnCompletedListener listener, boolean delayed);
}
