/*
 * Shows the exit-room prompt for a notice. dealWithExit first calls the requester's resetRoom,
 * then shows a one-button dialog with the notice text that cannot be dismissed by touching outside
 * it; confirming calls exitRoom and may report a stat. A single MvpExitDialogHelper is created
 * lazily and reused, so a notice that arrives while the dialog is visible is ignored. onDestroy
 * dismisses a visible dialog and drops the helper.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.event.EventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitInputer;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitRequester;

public class RoomExitPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public because RoomExitParser checks inputer.mActivity before calling dealWithExit.
     */
    public RoomExitInputer inputer;
    /**
     * May be null; every call through it is guarded.
     */
    private RoomExitRequester requester;
    private MvpExitDialogHelper mDialogHelper;

    public RoomExitPlugin(RoomExitInputer inputer, RoomExitRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    /**
     * 处理退出业务
     */
    public void dealWithExit(String content, int noticeType) {
        if (PatchProxy.proxy(new Object[]{content, new Integer(noticeType)}, this, changeQuickRedirect, false, 51744, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        final LiveBaseActivity mActivity = inputer.mActivity;

        // resetRoom runs before the activity checks, so it happens even when no dialog can be
        // shown, including for duplicate notices.
        if (requester != null) {
            requester.resetRoom();
        }

        if (mActivity == null || mActivity.isFinishing())
            return;

        // The first notice creates the helper; a later one returns early while the dialog is still
        // showing, so the first message stays on screen.
        if (null == mDialogHelper) {
            mDialogHelper = new MvpExitDialogHelper();
        } else if (mDialogHelper.isShowing()) {
            return;
        }

        // init is repeated on every show with the current activity, since the helper outlives a
        // single dialog.
        mDialogHelper.init(mActivity);
        // With outside touches disabled and an empty cancel callback, the confirm button is the
        // only action that does anything.
        mDialogHelper.setOutsideTouchCancel(false);
        // A null cancel label is passed, and the confirm label is fixed.
        mDialogHelper.updateAttrs("退出教室", content, null, "确定");
        mDialogHelper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51746, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e("退出教室");
                if (requester != null) {
                    requester.exitRoom();
                }

                // noticeType is captured from the dealWithExit argument; only type 2 reports the
                // stat, so a type 1 notice exits without an event.
                if (noticeType == 2) {
                    EventBus.report(MvpStat.YK_N294_97_1, new String[]{"whether_playback", String.valueOf(0), "switch_type", "0"});
                }

            }
        });
        mDialogHelper.show();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 51745, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Only a visible dialog is dismissed and the helper cleared; a hidden helper stays
        // referenced.
        if (null != mDialogHelper && mDialogHelper.isShowing()) {
            mDialogHelper.dismiss();
            mDialogHelper = null;
        }
    }
}
