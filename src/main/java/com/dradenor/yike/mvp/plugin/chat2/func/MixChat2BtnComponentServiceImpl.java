/*
 * Configures the chat button component for the bottom bar. It forwards the window parent it
 * receives, and its DiffConfigure names mix_chat2_btm_btn as the layout, frameHotWordParent as the
 * hot word target and btnInput as the input target.
 */
package com.dradenor.yike.mvp.plugin.chat2.func;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.data.UserStatusManager;

public final class MixChat2BtnComponentServiceImpl extends BaseChatBtnComponentServiceImpl {
    public MixChat2BtnComponentServiceImpl(ControllerProvider controllerProvider, ViewGroup container,
                                           ViewGroup windowParent, UserStatusManager userStatusManager,
                                           long courseId, long lessonId) {
        // MixChat2BtnPlugin matches clicked view ids against hotWordClickView and inputClickView.
        // These ids must belong to views that send their clicks to the plugin, or those clicks
        // match neither branch and are ignored.
        super(controllerProvider, container, windowParent, userStatusManager,
                courseId, lessonId, new DiffConfigure() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int configLayout() {
                        return R.layout.mix_chat2_btm_btn;
                    }

                    @Override
                    public int hotWordClickView() {
                        return R.id.frameHotWordParent;
                    }

                    @Override
                    public int inputClickView() {
                        return R.id.btnInput;
                    }
                });
    }
}
