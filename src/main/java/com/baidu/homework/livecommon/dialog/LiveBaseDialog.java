/*
 * A base for the live room's dialog fragments: the subclass names a layout, the fragment inflates
 * it and hands the new view to the subclass's set-up, and the static show skips shows that cannot
 * be committed.
 */
package com.baidu.homework.livecommon.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.homework.livecommon.log.LiveLog;

/** A live-room dialog: it shows the layout that the subclass names and lets the subclass set it up. */
public abstract class LiveBaseDialog extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle bundle) throws Exception;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the view is not attached to the container here; the fragment adds it
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A failing set-up is only logged at debug level, so the dialog still shows with
            // whatever was set up before the throw.
            initView(view, savedInstanceState);
        } catch (Exception e) {
            LiveLog.debug("LiveBaseDialog initView " + e);
        }
    }

    /** Shows the dialog, unless the manager has already saved its state. */
    public static void show(FragmentManager manager, LiveBaseDialog dialog) {
        // Once the manager has saved its state, committing a show would throw, so the call is
        // dropped instead.
        if (manager == null || dialog == null || manager.isStateSaved()) {
            return;
        }
        dialog.show(manager, dialog.getClass().getSimpleName());
    }

    public static void showDialog(FragmentManager manager, LiveBaseDialog dialog) {
        show(manager, dialog);
    }
}
