/*
 * Positions and shows a single tip popup beside an anchor view in one of six fixed placements, and
 * lets callers query or close it. showPopupWindow closes any visible popup at once. After a 200 ms
 * delay posted on the anchor, it builds a new wrap-content PopupWindow around the caller's view,
 * gets coordinates from calculatePopWindowsPos and shows it there. The tipsWindow field is the
 * state shared by showPopupWindow, isShowing and dismiss, and it stays null until the first
 * delayed show has run.
 */
package com.dradenor.yike.mvp.plugin.bar.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopupWindowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by every delayed show, so only the most recently created popup is reachable from
     * isShowing and dismiss.
     */
    private PopupWindow tipsWindow;
    public static int HELP_LOCATION = 1;   //帮助框位置
    public static int CHAT_LOCATION = 2;   //弹幕框位置
    public static int SCORE_LOCATION = 3;   //分数框的位置
    public static int LIVE_TEST_LOCATION = 4;   //课堂测试提醒框的位置
    public static int SIGN_LOCATION = 5;   //课堂签到提醒的位置
    public static int LABEL_LIST_LOCATION = 6;   //标签列表的位置

    public void showPopupWindow(FragmentActivity activity, View anchor, int pointType, View view) {
        // Returns without doing anything when the PatchProxy dispatch handles the call, or when
        // the activity is null or finishing.
        if (PatchProxy.proxy(new Object[]{activity, anchor, new Integer(pointType), view}, this, changeQuickRedirect, false, 49633, new Class[]{FragmentActivity.class, View.class, Integer.TYPE, View.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        if (tipsWindow != null && tipsWindow.isShowing()) {
            tipsWindow.dismiss();
        }
        // The window is created and placed 200 ms after the call, so the anchor's position is read
        // at that later time.
        anchor.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Checked again because the activity can finish during the 200 ms delay.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // 创建 PopupWindow
                if (tipsWindow != null && tipsWindow.isShowing()) {
                    tipsWindow.dismiss();
                }
                tipsWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tipsWindow.setContentView(view);

                // 设置背景及外部点击
                tipsWindow.setBackgroundDrawable(new BitmapDrawable());
                tipsWindow.setOutsideTouchable(true); // 允许在窗口外点击时隐藏

                // 计算弹出窗口的坐标
                int[] location = calculatePopWindowsPos(anchor, view, pointType);
                // 显示 PopupWindow
                tipsWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
            }
        },200);
    }

    /**
     * 按一定的规则算出弹框要出现的位置
     *
     * @param anchorView  依附的View
     * @param contentView 弹窗内容View
     * @param locationType 弹框的位置
     * @return 弹窗的位置
     */
    private int[] calculatePopWindowsPos(final View anchorView, final View contentView, int locationType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchorView, contentView, new Integer(locationType)}, this, changeQuickRedirect, false, 49634, new Class[]{View.class, View.class, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Stays {0, 0} when locationType matches none of the six constants, which puts the popup
        // at the top-left of the anchor's window.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在窗口中的左上角坐标位置
        anchorView.getLocationInWindow(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowWidth = contentView.getMeasuredWidth();
        final int windowHeight = contentView.getMeasuredHeight();
        if (locationType == HELP_LOCATION) {
            //  帮助框的位置，在锚点下方
            windowPos[0] = anchorLoc[0] + anchorWidth / 2 - windowWidth + ScreenUtil.dp2px(27.0f);
            windowPos[1] = anchorLoc[1] + anchorHeight;
        } else if (locationType == CHAT_LOCATION) {
            // 弹幕框的位置，在锚点上方
            windowPos[0] = anchorLoc[0] + anchorWidth / 2 - windowWidth + ScreenUtil.dp2px(27.0f);
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else if (locationType == SCORE_LOCATION) {
            // 分数框的位置，在锚点上方
            windowPos[0] = anchorLoc[0] + anchorWidth / 2 - windowWidth / 2;
            windowPos[1] = anchorLoc[1] - windowHeight - ScreenUtil.dp2px(5.0f);
        } else if (locationType == LIVE_TEST_LOCATION) {
            // 课堂测试提醒框的位置，锚点的左侧
            windowPos[0] = anchorLoc[0] - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight / 2 - ScreenUtil.dp2px(23.0f);
        } else if (locationType == SIGN_LOCATION) {
            // 签到提醒
            windowPos[0] = anchorLoc[0] - windowWidth - ScreenUtil.dp2px(8.0f);
            windowPos[1] = anchorLoc[1] + ScreenUtil.dp2px(3.0f);
        } else if (locationType == LABEL_LIST_LOCATION) {
            // 标签列表
            windowPos[0] = anchorLoc[0] - (int) (windowWidth * 0.86) + anchorWidth / 2;
            windowPos[1] = anchorLoc[1] - ScreenUtil.dp2px(48.0f);
        }

        return windowPos;
    }

    /**
     * 判断是否展示
     *
     * @return 是否展示中
     */
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49635, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return tipsWindow != null && tipsWindow.isShowing();
    }

    /**
     * 消失
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before a delayed show has created a popup, and a show still waiting out its
        // 200 ms delay is not cancelled.
        if (tipsWindow != null) {
            tipsWindow.dismiss();
        }
    }
}
