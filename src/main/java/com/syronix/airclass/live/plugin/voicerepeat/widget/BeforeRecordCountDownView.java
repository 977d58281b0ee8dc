/*
 * Shows a numeric countdown before recording. startCountDown writes the starting number, waits one
 * second through a Runnable posted on the text view, then hands off to a main-looper Handler. The
 * Handler decrements the shared time field once per second, pops the text with a scale animation,
 * and calls the listener once the count is no longer positive. release clears the pending
 * Runnable, the queued ticks and the animation; startCountDown rebuilds the Handler and animation
 * through initData when they are null, so the view can be started again after release.
 */
package com.syronix.airclass.live.plugin.voicerepeat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_plugin.R;

public class BeforeRecordCountDownView extends FrameLayout {

	/**
	 * Message code for every per-second tick; the first-second runnable sends the same value
	 * written as the literal 0x2.
	 */
	public static final int HANDLER_MESSAGE = 0x2;

	private static final int DELAY_TIME = 1000;
	public static ChangeQuickRedirect changeQuickRedirect;
	private CountDownHandler timerHandler;

	/**
	 * Remaining count shared by startCountDown and the Handler; the layout attribute can set it,
	 * but startCountDown always overwrites it.
	 */
	private int time = -1;
	private ScaleAnimation scaleAnimation;
	private TextView tv;
	private Context context;

	private CountDownListener beforeRecordListener;
	/**
	 * Kept so a later startCountDown or release can cancel a first tick that is still pending on
	 * the text view.
	 */
	private Runnable startRunnable;

	public BeforeRecordCountDownView(Context context) {
		super(context);
		initView(context, null);
		initData(context);
	}

	public BeforeRecordCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
		initData(context);
	}

	public BeforeRecordCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
		initData(context);
	}

	private void initView(Context context, AttributeSet attrs) {
		// When PatchProxy reports the call as supported, the rest of the method body is skipped.
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 21537, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.live_lesson_voice_repeat_scale_layout, this);
		tv = (TextView) findViewById(R.id.live_lesson_voice_repeat_before_scale_tv);

		if (attrs == null) return;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BeforeRecordCountDownView, 0, 0);
		try {
			time = a.getInteger(R.styleable.BeforeRecordCountDownView_live_before_record_count_down_time, -1);
		} catch (Exception e) {

		} finally {
			a.recycle();
		}
	}

	private void initData(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21538, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		timerHandler = new CountDownHandler(context.getMainLooper());
		// Grows the number from 10% to full size around its own centre over 300 ms on each tick.
		scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);

		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	public void startCountDown(int time, CountDownListener beforeRecordListener) {
		if (PatchProxy.proxy(new Object[]{time, beforeRecordListener}, this, changeQuickRedirect, false, 21539, new Class[]{int.class, CountDownListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if ((timerHandler == null) || (scaleAnimation == null)) {
			initData(context);
		}
		// Clearing both the queued tick and the pending runnable stops a restart from running two
		// tick chains over the same time field.
		timerHandler.removeMessages(HANDLER_MESSAGE);
		tv.removeCallbacks(startRunnable);

		this.beforeRecordListener = beforeRecordListener;
		this.time = time;
		tv.setText(time + "");

		// Example with time 3: the text shows 3, this runnable fires after one second, and the
		// ticks then show 2, 1 and 0 a second apart, with the listener called on the tick that
		// reaches 0.
		tv.postDelayed(startRunnable = new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21541, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				Message msg = Message.obtain();
				msg.what = 0x2;
				// The handler is recreated on the main looper if it is null, so the first tick can
				// still be sent.
				if (timerHandler == null) {
					timerHandler = new CountDownHandler(BeforeRecordCountDownView.this.context.getMainLooper());
				}
				timerHandler.sendMessage(msg);
			}
		}, 1000);

	}

	public class CountDownHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;

		public CountDownHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21542, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);

			if (msg.what == HANDLER_MESSAGE) {
				// Decrementing before display means the first tick already shows one less than the
				// start; a start of 0 shows -1 and finishes on that tick.
				time--;
				if (tv != null && scaleAnimation != null) {
					tv.setText(time + "");
					tv.startAnimation(scaleAnimation);
					LiveLog.log("rep2 缩放动画进行..." + time);
				}
				// Reschedules only while the count is positive; otherwise the listener is called
				// once, and any exception it throws is logged rather than leaving the Handler.
				if (time > 0) {
					sendEmptyMessageDelayed(HANDLER_MESSAGE, DELAY_TIME);
				} else if (beforeRecordListener != null) {
					try {
						beforeRecordListener.onCountDownFinished();
					} catch (Exception e) {
						LiveLog.log("rep 倒计时回调失败....e " + e.toString());
					}
				}
			}
		}
	}

	public interface CountDownListener {
		void onCountDownFinished();
	}

	/**
	 * Nulling the handler and animation makes the next startCountDown rebuild them through
	 * initData.
	 */
	public void release() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21540, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tv.removeCallbacks(startRunnable);
		if (scaleAnimation != null) {
			LiveLog.log("rep 关闭缩放动画....");
			scaleAnimation.cancel();
			scaleAnimation = null;
		}

		if (timerHandler != null) {
			LiveLog.log("rep 缩放移除倒计时....");
			timerHandler.removeMessages(HANDLER_MESSAGE);
			timerHandler = null;
		}
	}

}
