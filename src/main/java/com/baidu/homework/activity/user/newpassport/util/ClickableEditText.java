/*
 * An EditText that reports taps to its own click listener. A tap is recognised from raw touch
 * positions and press duration. Every touch is still passed to EditText, so editing behaves as
 * usual. init runs from each constructor to set the touch slop and typeface.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.font.FontManager;
import com.syronix.common.logger.Logger;

public class ClickableEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger log = new Logger("ClickableEditText", true);
    private float mDownX;
    private float mDownY;
    /**
     * Largest movement in pixels, on each axis separately, for a press to still count as a tap.
     */
    private int mTouchSlop;
    private OnClickListener onClickListener;

    public ClickableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4150, new Class[]{Context.class}, Void.TYPE).isSupported) return;


        try {
            // Anything thrown while reading the slop or loading the typeface is only printed;
            // construction continues and a slop left at 0 is replaced below.
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

            Typeface tp = FontManager.INSTANCE.loadFzlantyTypeface(context);
            setTypeface(tp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A zero slop would make the strict less-than checks in onTouchEvent always fail, so no
        // tap could ever fire.
        if (mTouchSlop == 0) {
            mTouchSlop = 10;
        }
    }


    // 按下与抬起位置都在 touchSlop 范围内且按压时间不超过 500ms 时视为一次点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4151, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();


        switch (event.getAction()) {
            //第一个手指按下
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so scrolling of the field's content between
                // down and up does not change the distance measured.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                log.d("zx", "ACTION_DOWN:mDownX:" + event.getRawX() + "mDownY:" + event.getRawY());
                break;

            //手指抬起
            case MotionEvent.ACTION_UP:
                // Presses longer than 500 ms are only logged and never treated as a tap.
                if ((event.getEventTime() - event.getDownTime()) > 500) {
                    log.d("zx", "event.getEventTime():" + event.getEventTime() + "event.getDownTime():" + event.getDownTime());
                } else {
                    float upX = event.getRawX();
                    float upY = event.getRawY();
                    // Worked example: with slop 16, down at (100,200) and up at (110,215) gives
                    // moves of 10 and 15, both under 16, so it is a tap. A move of 16 or more on
                    // either axis is not.
                    if (Math.abs(upX - mDownX) < mTouchSlop && Math.abs(upY - mDownY) < mTouchSlop) {
                        if (onClickListener != null) {
                            log.d("zx", "ACTION_UP: mTouchSlop:" + mTouchSlop + "upX:" + event.getRawX() + "upY:" + event.getRawY());
                            onClickListener.onClick(this);
                        }
                    }
                }
                break;

            default:
                break;
        }

        // Every event still goes to EditText, so cursor placement and the keyboard keep working,
        // and EditText's return value is used.
        return super.onTouchEvent(event);
    }

    /**
     * The listener is kept here and never passed to View, so View's own click handling does not
     * call it; only the tap check in onTouchEvent does.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }
}
