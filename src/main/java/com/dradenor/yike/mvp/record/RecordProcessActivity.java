package com.dradenor.yike.mvp.record;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.syronix.airclass.R;

/**
 * The recorded-lesson room of the live process: a full-screen root that the room's pages are laid
 * on, and the notch strip above them.
 */
public class RecordProcessActivity extends AbsLiveRoomActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.fl_mvp_activity_root);
        FrameLayout notch = new FrameLayout(this);
        notch.setId(R.id.mvp_notch);
        root.addView(notch);
        setContentView(root);
    }
}
