/*
 * Makes a button that can be dragged inside its parent and slides back to the parent's left edge
 * when released. On press, onTouchEvent saves the parent size and the raw touch point. On each
 * move that passes the slop, it shifts the view by the finger delta and clamps it to the parent.
 * On release it calls welt, which animates x to 0. The isDrag flag carries the move result into
 * the release step and the return value.
 */
package com.dradenor.yike.mvp.playback.test;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragFloatActionButton extends AppCompatButton {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; a call that reports
     * isSupported supplies the result and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int slop;
    private boolean isDrag;
    /**
     * Parent size, refreshed on each press when a parent exists; while either value is 0 or less,
     * moves are ignored.
     */
    private int parentHeight;
    private int parentWidth;
    /**
     * Raw screen point of the press or of the last applied move; a move within slop leaves it
     * unchanged, so small moves add up until they pass slop.
     */
    private int lastX;
    private int lastY;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }


    /**
     * 控制触摸
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 48213, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 当前坐标的点（相对屏幕来说）
        int x = (int) event.getRawX();
        // Raw screen coordinates stay steady while the view moves under the finger, so the deltas
        // below are not skewed by the view's own motion.
        int y = (int) event.getRawY();
        // 获取Action事件行为
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // 1.重置相关的状态
        // 2.拖动时在父容器范围内移动
        // 3.抬起时吸附在左侧

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 手指点击
                setPressed(true); // 当前的状态处于按下的状态
                isDrag = false;
                // 父容器不要管我们按钮监听事件
                getParent().requestDisallowInterceptTouchEvent(true); // true--->让父容器禁用事件拦截

                // 将当前按钮的按下去的点作为最后的点
                lastX = x;
                lastY = y;
                // 获取父容器宽高
                if (getParent() != null) {
                    ViewGroup view = (ViewGroup) getParent();
                    parentHeight = view.getHeight();
                    parentWidth = view.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth <= 0) {
                    isDrag = false;
                    break;
                }
                int distanceX = x - lastX;
                int distanceY = y - lastY;

                // 偏移量
                int distance = (int) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                if (distance == 0 || distance <= slop) {
                    break;
                }
                isDrag = true;

                // 修改后的坐标
                float toX = getX() + distanceX; // getX ---> Left,  getY ---> Top
                float toY = getY() + distanceY;

                // Clamps the view inside the parent. With parentWidth 1080 and width 200, a toX of
                // 950 becomes 880.
                if (toX < 0) { // 不能越左边界
                    toX = 0;
                } else if (toX > parentWidth - getWidth()) { // 不能越右边
                    toX = parentWidth - getWidth();
                }
                if (toY < 0) { // 不能越上边界
                    toY = 0;
                } else if (toY + getHeight() > parentHeight) { // 不能越下边界
                    toY = parentHeight - getHeight();
                }

                setX(toX);
                setY(toY);

                // 移动中重新赋值
                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
                // isDrag tells whether any move of this press passed slop; after a drag the pressed
                // look is cleared here, because the return below skips super.
                if (isDrag()) {
                    // 重置状态
                    setPressed(false);
                }
                welt(x);
                break;
        }
        // While dragging, the event is consumed without super, so no click fires on release;
        // otherwise the normal button handling runs.
        return isDrag() || super.onTouchEvent(event);
    }

    /**
     * 是否是拖拽
     */
    private boolean isDrag() {
        return isDrag;
    }

    /**
     * 是否是左侧
     */
    private boolean isLeftSide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48214, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getX() == 0;
    }

    /**
     * 是否是右侧
     */
    private boolean isRightSide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48215, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getX() == ((float) (parentWidth - getWidth()));
    }


    /**
     * 吸附在左侧
     */
    private void welt(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 48216, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks hold only when parentWidth equals the button width, which puts x at 0 for
        // both edges; then nothing animates.
        if (isLeftSide() && isRightSide()) {
            return;
        }
        // Slides x from its current value to 0 over 500 ms, slowing at the end; this runs after
        // every release, tap or drag.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
        // 非线性减速
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }
}
