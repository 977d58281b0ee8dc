/*
 * Text view that counts down in whole seconds. start replaces any running CountDownTimer with a
 * new one that ticks every second for the given number of seconds. Each tick writes the remaining
 * seconds followed by s, and onFinish writes 0s and then notifies the FinishListener. Text changes
 * happen only while the view is visible, but the listener is called whether or not it is visible.
 */
package com.syronix.airclass.live.plugin.voicerepeat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_plugin.R;

public class CloseCountDownView extends AppCompatTextView {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Last requested length in seconds, set from XML (-1 when the attribute is absent) or by
	 * start; the timer itself never reads it.
	 */
	private int time;
	private CloseCountDownTimer myCount;
	private FinishListener listener;

	/**
	 * This constructor skips initView, so time stays 0 until start is called.
	 */
	public CloseCountDownView(Context context) {
		super(context);
	}

	public CloseCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public CloseCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 21543, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		if (attrs == null) return;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CloseCountDownView, 0, 0);
		try {
			time = a.getInteger(R.styleable.CloseCountDownView_live_count_down_time, -1);
		} catch (Exception e) {

		} finally {
			a.recycle();
		}

	}

	public void start(int time) {
		if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 21544, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}

		this.time = time;
		// A negative value is logged and ignored, leaving any running timer untouched; 0 still
		// creates a timer, which finishes at once.
		if (time < 0) {
			LiveLog.log("live 倒计时小于0 -- " + time);
			return;
		}
		if (myCount != null) {
			myCount.cancel();
			myCount = null;
		}
		// Seconds become milliseconds here: 5 gives 5000 ms with a 1000 ms step.
		myCount = new CloseCountDownTimer(time * 1000, 1000);
		myCount.start();
	}

	public void setOnFinishListener(FinishListener listener) {
		this.listener = listener;
	}


	public class CloseCountDownTimer extends CountDownTimer {
		public static ChangeQuickRedirect changeQuickRedirect;

		public CloseCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 21546, new Class[]{long.class}, Void.TYPE).isSupported) {
				return;
			}
			if (CloseCountDownView.this.getVisibility() == View.VISIBLE) {
				// Integer division drops the remainder, so 2999 ms left shows 2s.
				long ss = (millisUntilFinished / 1000);
				LiveLog.log("rep2 关闭页面倒计时时..." + millisUntilFinished);
				CloseCountDownView.this.setText(ss + "s");
			}
		}

		@Override
		public void onFinish() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21547, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if (CloseCountDownView.this.getVisibility() == View.VISIBLE) {
				CloseCountDownView.this.setText("0s");
			}
			if (listener != null) listener.onCloseCountDownFinished();
		}
	}

	public interface FinishListener {
		void onCloseCountDownFinished();
	}

	/**
	 * Cancelling also drops the pending onFinish, so the listener is not called after release.
	 */
	public void release() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21545, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (myCount != null) {
			LiveLog.log("rep 销毁关闭页面倒计时...");
			myCount.cancel();
			myCount = null;
		}
	}
}
