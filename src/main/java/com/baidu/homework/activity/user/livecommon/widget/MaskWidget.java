package com.baidu.homework.activity.user.livecommon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 登录请求进行中盖在输入区上的透明遮罩：吞掉所有触摸，避免请求未返回时再次输入或点击。
 */
public class MaskWidget extends View {

    public MaskWidget(Context context) {
        super(context);
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /** 管理一个页面的遮罩：show 盖到容器上，hide 移除。 */
    public static class MaskController {
        private MaskWidget mask;

        public static MaskController create() {
            return new MaskController();
        }

        public void show(ViewGroup container) {
            if (container == null) {
                return;
            }
            hide();
            mask = new MaskWidget(container.getContext());
            container.addView(mask, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void hide() {
            if (mask != null && mask.getParent() instanceof ViewGroup) {
                ((ViewGroup) mask.getParent()).removeView(mask);
            }
            mask = null;
        }
    }
}
