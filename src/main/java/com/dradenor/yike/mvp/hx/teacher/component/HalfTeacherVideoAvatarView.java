/*
 * A TeacherVideoAvatarView that changes only the layouts it supplies. configAvatarViewConfig
 * returns a config naming the half-teacher layouts for the default, loading and pull-failure
 * states, and hands it to the base view.
 */
package com.dradenor.yike.mvp.hx.teacher.component;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public class HalfTeacherVideoAvatarView extends TeacherVideoAvatarView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HalfTeacherVideoAvatarView(Context context) {
        super(context);
    }

    @Override
    public AvatarViewConfig configAvatarViewConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46419, new Class[0], AvatarViewConfig.class);
        if (proxy.isSupported) {
            return (AvatarViewConfig) proxy.result;
        }
        // A new config object is built on each call; its three methods return fixed layout
        // resource ids and hold no state.
        return new AvatarViewConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int configPullStreamFailureLayout() {
                return R.layout.half_teacher_avatar_pull_fail_layout;
            }

            @Override
            public int configLoadingLayout() {
                return R.layout.half_teacher_avatar_loading;
            }

            @Override
            public int configDefaultLayout() {
                return R.layout.half_teacher_avatar_default_layout;
            }
        };
    }
}
