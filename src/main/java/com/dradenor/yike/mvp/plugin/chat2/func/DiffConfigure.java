package com.dradenor.yike.mvp.plugin.chat2.func;

import com.dradenor.lib_teaching_mix.R;

/** How a room lays out the chat's bottom buttons: the layout, and the ids of its hot-word and input buttons. */
public interface DiffConfigure {
    int configLayout();

    default int hotWordClickView() {
        return R.id.frameHotWordParent;
    }

    default int inputClickView() {
        return R.id.btnInput;
    }
}
