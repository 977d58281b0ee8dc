/*
 * Shows a course task's reward dialogs one after another. First each entry of popupInfo.task
 * appears as a star/score dialog, in order, then each entry of popupInfo.medal as a medal dialog,
 * and finally IPopupDialogListener.showPopupEnd is called. The chain moves on only from each
 * dialog's onHide callback, which calls the same method again with the next index, so nothing
 * advances while a dialog is visible. Null input or empty lists go straight through to
 * showPopupEnd. Both listeners are read when the chain reaches them, so they should be set before
 * showPopup.
 */
package com.dradenor.yike.senior.chaptertask.widget;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.senior.reward.RewardDialogHelper;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

/**
 * @Description : 弹窗处理
 */
public class PopupDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger log = new Logger("CourseTask", true);
    private static final String SUB_TAG = "PopupDialogHelper ";
    /**
     * Notified once the whole sequence has finished or been skipped, including when showPopup
     * receives null input.
     */
    public interface IPopupDialogListener {
        void showPopupEnd();
    }

    /**
     * Forwarded only from star dialogs, since the medal dialogs' listener does not override
     * onApplyClick.
     */
    public interface IPopupDialogClickListener {
        void onApplyClick();
    }

    private IPopupDialogListener listener;
    private IPopupDialogClickListener clickListener;

    public void setListener(IPopupDialogListener listener) {
        this.listener = listener;
    }

    public void setClickListener(IPopupDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showPopup(CourseTaskPopup popupInfo, Activity activity) {
        if (PatchProxy.proxy(new Object[]{popupInfo, activity}, this, changeQuickRedirect, false, 57182, new Class[]{CourseTaskPopup.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // task and medal are read below without null checks, so past this point both lists must be
        // non-null.
        if (popupInfo == null || activity == null) {
            // 数据是空，不展示弹窗
            log.e(SUB_TAG, "数据是空，不展示弹窗");
            if (listener != null) {
                listener.showPopupEnd();
            }
            return;
        }
        log.e(SUB_TAG, "开始判断星星弹窗是否弹出");

        if (popupInfo.task.size() > 0) {
            showStarPopup(0, popupInfo, activity);
        } else {
            log.e(SUB_TAG, "无星星弹窗");
            showMedalPopup(popupInfo, activity);
        }
    }

    /**
     * 显示星星弹窗
     *
     * @param index  显示第?个
     * @param popupInfo 协议数据
     */
    private void showStarPopup(final int index, final CourseTaskPopup popupInfo, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), popupInfo, activity}, this, changeQuickRedirect, false, 57183, new Class[]{Integer.TYPE, CourseTaskPopup.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example with two tasks: index 0 shows, and its onHide calls index 1, whose onHide calls
        // index 2. Because 2 is not below size 2, the medal stage starts.
        if (index < popupInfo.task.size()) {
            log.e(SUB_TAG, "星星弹窗，弹出 index = " + index);
            final int next = index + 1;
            BaseDialogOption option = RewardDialogHelper.buildStarAndScoreDiaologOption(popupInfo.task.get(index).starTips, "");
            // When no option is built, this task is skipped by recursing at once with next, so a
            // long run of null options deepens the call stack.
            if (option != null) {
                option.setOperationListener(new RewardDialog.DialogOperationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57188, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Hiding this dialog triggers the next star dialog. If it never hides,
                        // neither the rest of the sequence nor showPopupEnd follows.
                        showStarPopup(next, popupInfo, activity);
                    }

                    @Override
                    public void onApplyClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57189, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (clickListener != null) {
                            clickListener.onApplyClick();
                        }
                    }
                });
                RewardDialogHelper.showDialog(activity, option);
            } else {
                showStarPopup(next, popupInfo, activity);
            }
        } else {
            log.e(SUB_TAG, "星星弹窗超过size：index = " + index + ", size = " + popupInfo.task.size());
            showMedalPopup(popupInfo, activity);
        }
    }

    /**
     * 显示勋章弹窗
     *
     * @param index  显示第?个
     * @param popupInfo 协议数据
     */
    private void showMedalPopup(final int index, final CourseTaskPopup popupInfo, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), popupInfo, activity}, this, changeQuickRedirect, false, 57184, new Class[]{Integer.TYPE, CourseTaskPopup.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Medal dialogs chain the same way, each onHide showing index + 1. Running past the end
        // calls showPopupEnd.
        if (index < popupInfo.medal.size()) {
            log.e(SUB_TAG, "勋章弹窗，弹出 index = " + index);
            final int next = index + 1;
            BaseDialogOption option = RewardDialogHelper.buildMedalDialogOption(popupInfo.medal.get(index));
            option.setOperationListener(new RewardDialog.DialogOperationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow() {
                }

                @Override
                public void onHide() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57190, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showMedalPopup(next, popupInfo, activity);
                }
            });
            RewardDialogHelper.showDialog(activity, option);
        } else {
            log.e(SUB_TAG, "勋章弹窗超过size：index = " + index + ", size = " + popupInfo.medal.size());
            if (listener != null) {
                listener.showPopupEnd();
            }
        }
    }

    /**
     * Entry to the medal stage, reached from showPopup when there are no tasks or after the last
     * star dialog. It starts at index 0, or ends at once when medal is empty.
     */
    private void showMedalPopup(CourseTaskPopup popupInfo, Activity activity) {
        if (PatchProxy.proxy(new Object[]{popupInfo, activity}, this, changeQuickRedirect, false, 57185, new Class[]{CourseTaskPopup.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        log.e(SUB_TAG, "开始判断勋章弹窗是否弹出");

        if (popupInfo.medal.size() > 0) {
            //有勋章弹窗，轮询弹出
            showMedalPopup(0, popupInfo, activity);
        } else {
            //没有勋章弹窗
            log.e(SUB_TAG, "无勋章弹窗");
            if (listener != null) {
                listener.showPopupEnd();
            }
        }
    }

}
