/*
 * Countdown widget that inflates a layout holding a background container, an image, a "running"
 * group with minute and second text, and an "end" group. startTimer, pauseTimer, resetTimer and
 * playTimer place the widget and draw the remaining time. stateTimer and endTimer switch it to the
 * end look. playTimer is the per-tick path: when timeState is 2 it turns the digits red at 5
 * seconds or less, and at zero it switches to the end look and may play a sound. Every child field
 * is null-checked before use.
 */
package com.dradenor.yike.mvp.plugin.timer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.livecommon.util.SoundPlayer;
import com.baidu.homework.livecommon.widget.SizeChangeFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.plugin.timer.utils.TimerUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**  
 * 计时器view
 */
public final class TimerView extends SizeChangeFrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Id-to-view cache filled lazily by _$_findCachedViewById and emptied by
	 * _$_clearFindViewByIdCache.
	 */
	public Map<Integer, View> _$_findViewCache;
	private final String TAG;
	private ConstraintLayout clTimerBg;
	private ImageView ivTimerBg;
	private ConstraintLayout clTimerRuning;
	private TextView tvMinute;
	private TextView tvSecond;
	private ConstraintLayout clTimerEnd;
	/**
	 * Base width and height that resizeTimerSize multiplies by a ratio. They go straight into
	 * LayoutParams, so they are treated as pixels.
	 */
	private final int mDefaultTimerWidht;
	private final int mDefaultTimerHeight;
	public final String getTAG() {
		return this.TAG;
	}

	public final ConstraintLayout getClTimerBg() {
		return this.clTimerBg;
	}

	public final void setClTimerBg(ConstraintLayout constraintLayout) {
		this.clTimerBg = constraintLayout;
	}

	public final ImageView getIvTimerBg() {
		return this.ivTimerBg;
	}

	public final void setIvTimerBg(ImageView imageView) {
		this.ivTimerBg = imageView;
	}

	public final ConstraintLayout getClTimerRuning() {
		return this.clTimerRuning;
	}

	public final void setClTimerRuning(ConstraintLayout constraintLayout) {
		this.clTimerRuning = constraintLayout;
	}

	public final TextView getTvMinute() {
		return this.tvMinute;
	}

	public final void setTvMinute(TextView textView) {
		this.tvMinute = textView;
	}

	public final TextView getTvSecond() {
		return this.tvSecond;
	}

	public final void setTvSecond(TextView textView) {
		this.tvSecond = textView;
	}

	public final ConstraintLayout getClTimerEnd() {
		return this.clTimerEnd;
	}

	public final void setClTimerEnd(ConstraintLayout constraintLayout) {
		this.clTimerEnd = constraintLayout;
	}

	public final int getMDefaultTimerWidht() {
		return this.mDefaultTimerWidht;
	}

	public final int getMDefaultTimerHeight() {
		return this.mDefaultTimerHeight;
	}

	/**
	 * All three constructors set the same defaults, then call initView, so the child views are
	 * looked up once during construction.
	 */
	public TimerView(Context context) {
		super(context);
		this._$_findViewCache = new LinkedHashMap<>();
		this.TAG = "TimerView";
		this.mDefaultTimerWidht = 182;
		this.mDefaultTimerHeight = 171;
		this.initView();
	}

	public TimerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this._$_findViewCache = new LinkedHashMap<>();
		this.TAG = "TimerView";
		this.mDefaultTimerWidht = 182;
		this.mDefaultTimerHeight = 171;
		this.initView();
	}

	public TimerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this._$_findViewCache = new LinkedHashMap<>();
		this.TAG = "TimerView";
		this.mDefaultTimerWidht = 182;
		this.mDefaultTimerHeight = 171;
		this.initView();
	}

	private void initView() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53820, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Inflating with this as root attaches the layout here, which lets the findViewById calls
		// below find its children; an id that is not found leaves its field null.
		LayoutInflater.from(this.getContext()).inflate(R.layout.mvp_plugin_timer_layout, (ViewGroup)this);
		this.clTimerBg = (ConstraintLayout) this.findViewById(R.id.cl_timer_bg);
		this.ivTimerBg = (ImageView) this.findViewById(R.id.iv_timer_bg);
		this.clTimerRuning = (ConstraintLayout) this.findViewById(R.id.cl_timer_timerun);
		this.tvMinute = (TextView) this.findViewById(R.id.tv_timer_minute);
		this.tvSecond = (TextView) this.findViewById(R.id.tv_timer_second);
		this.clTimerEnd = (ConstraintLayout) this.findViewById(R.id.cl_timer_timeend);
	}

	public final void resizeTimerSize(float ratio) {
		if(PatchProxy.proxy(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 53821, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerBg != null) {
			// Example: ratio 1.5 gives 273 x 256 (256.5 truncated). These fresh FrameLayout params
			// replace any gravity or margins set in the layout.
			this.clTimerBg.setLayoutParams(new FrameLayout.LayoutParams((int)((float)this.mDefaultTimerWidht * ratio), (int)((float)this.mDefaultTimerHeight * ratio)));
		}
	}

	/**
	 * Draws the running state at the given position and recolors the digits by the same rule
	 * playTimer uses. Unlike playTimer, it never switches to the end look, even at 0.
	 */
	public final void resetTimer(int time, int timeState, int timeX, int timeY) {
		if(PatchProxy.proxy(new Object[]{new Integer(time), new Integer(timeState), new Integer(timeX), new Integer(timeY)}, this, changeQuickRedirect, false, 53822, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerBg != null) {
			this.clTimerBg.setVisibility(View.VISIBLE);
		}
		if(this.ivTimerBg != null) {
			this.ivTimerBg.setImageResource(R.drawable.mvp_timer_start);
		}
		// Red only when 5 or fewer seconds remain and timeState is 2; every other case restores
		// the default color, so a reset clears an earlier red.
		if(time <= 5 && timeState == 2) {
			if(this.tvMinute != null) {
				this.tvMinute.setTextColor(Color.parseColor("#FF0000"));
			}
			if(this.tvSecond != null) {
				this.tvSecond.setTextColor(Color.parseColor("#FF0000"));
			}
		} else {
			if(this.tvMinute != null) {
				this.tvMinute.setTextColor(Color.parseColor("#593929"));
			}
			if(this.tvSecond != null) {
				this.tvSecond.setTextColor(Color.parseColor("#593929"));
			}
		}
		// Positioning happens before drawing, so the digits appear already at the new spot.
		this.moveTimer(timeX, timeY);
		this.runTimerDraw(time);
	}

	/**
	 * Example: 65 formats as "01:05", and the digits are set to "1" and "5". The running group is
	 * shown and the end group is hidden, which undoes endTimer.
	 */
	public final void runTimerDraw(int time) {
		if(PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 53823, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerRuning != null) {
			this.clTimerRuning.setVisibility(View.VISIBLE);
		}
		if(this.tvMinute != null) {
			this.tvMinute.setText(TimerUtil.INSTANCE.getMinute(TimerUtil.INSTANCE.converTime(time)));
		}
		if(this.tvSecond != null) {
			this.tvSecond.setText(TimerUtil.INSTANCE.getSecond(TimerUtil.INSTANCE.converTime(time)));
		}
		if(this.clTimerEnd != null) {
			this.clTimerEnd.setVisibility(View.GONE);
		}
	}

	/**
	 * setX and setY place the container in pixels relative to this layout; they run independently
	 * of the drawing calls.
	 */
	public final void moveTimer(int timeX, int timeY) {
		if(PatchProxy.proxy(new Object[]{new Integer(timeX), new Integer(timeY)}, this, changeQuickRedirect, false, 53824, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerBg != null) {
			this.clTimerBg.setX((float)timeX);
		}

		if(this.clTimerBg != null) {
			this.clTimerBg.setY((float)timeY);
		}

		if(this.clTimerBg != null) {
			this.clTimerBg.invalidate();
		}

	}

	/**
	 * Text colors are left unchanged here, so any red left from an earlier tick stays until
	 * resetTimer or playTimer sets them again.
	 */
	public final void startTimer(int time, int timeX, int timeY) {
		if(PatchProxy.proxy(new Object[]{new Integer(time), new Integer(timeX), new Integer(timeY)}, this, changeQuickRedirect, false, 53825, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerBg != null) {
			this.clTimerBg.setVisibility(VISIBLE);
		}

		if(this.ivTimerBg != null) {
			this.ivTimerBg.setImageResource(R.drawable.mvp_timer_start);
		}

		this.moveTimer(timeX, timeY);
		this.runTimerDraw(time);
	}

	public final void playTimer(int time, int timeState, boolean isRecover, int timeX, int timeY) {
		if(PatchProxy.proxy(new Object[]{new Integer(time), new Integer(timeState), new Byte((byte)(isRecover ? 1 : 0)), new Integer(timeX), new Integer(timeY)}, this, changeQuickRedirect, false, 53826, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// With a timeState other than 2 this block is skipped, and a time of 0 is drawn as running
		// digits "0" and "0" instead of the end look.
		if(time <= 5 && timeState == 2) {
			if(this.tvMinute != null) {
				this.tvMinute.setTextColor(Color.parseColor("#FF0000"));
			}
			if(this.tvSecond != null) {
				this.tvSecond.setTextColor(Color.parseColor("#FF0000"));
			}
			// At zero the widget switches to the end look, and the ding plays only when isRecover
			// is false. The colors go back to default so the next run doesn't start red. The early
			// return skips moveTimer, so the position is not updated on this tick.
			if(time == 0) {
				this.endTimer();
				if(!isRecover) {
					SoundPlayer.getInstance().playSound(R.raw.mvp_timer_end_ding);
				}
				if(this.tvMinute != null) {
					this.tvMinute.setTextColor(Color.parseColor("#593929"));
				}
				if(this.tvSecond != null) {
					this.tvSecond.setTextColor(Color.parseColor("#593929"));
				}
				return;
			}
		}
		if(this.clTimerBg != null) {
			this.clTimerBg.setVisibility(View.VISIBLE);
		}
		if(this.ivTimerBg != null) {
			this.ivTimerBg.setImageResource(R.drawable.mvp_timer_start);
		}
		this.moveTimer(timeX, timeY);
		this.runTimerDraw(time);
	}

	/**
	 * Shows the end look at the given position without drawing any digits.
	 */
	public final void stateTimer(int timeX, int timeY) {
		if(PatchProxy.proxy(new Object[]{new Integer(timeX), new Integer(timeY)}, this, changeQuickRedirect, false, 53827, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerBg != null) {
			this.clTimerBg.setVisibility(View.VISIBLE);
		}
		this.moveTimer(timeX, timeY);
		this.endTimer();
	}

	/**
	 * Runs the same steps as startTimer: the image, the position and the digits; colors are left
	 * as they were.
	 */
	public final void pauseTimer(int time, int timeX, int timeY) {
		if(PatchProxy.proxy(new Object[]{new Integer(time), new Integer(timeX), new Integer(timeY)}, this, changeQuickRedirect, false, 53828, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerBg != null) {
			this.clTimerBg.setVisibility(View.VISIBLE);
		}
		if(this.ivTimerBg != null) {
			this.ivTimerBg.setImageResource(R.drawable.mvp_timer_start);
		}
		this.moveTimer(timeX, timeY);
		this.runTimerDraw(time);
	}

	/**
	 * Swaps the image to the end drawable, hides the running group and shows the end group.
	 * runTimerDraw reverses the two visibility changes.
	 */
	public final void endTimer() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53829, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(this.clTimerBg != null) {
			this.clTimerBg.setVisibility(VISIBLE);
		}
		if(this.ivTimerBg != null) {
			this.ivTimerBg.setImageResource(R.drawable.mvp_timer_end);
		}
		if(this.clTimerRuning != null) {
			this.clTimerRuning.setVisibility(GONE);
		}
		if(this.clTimerEnd != null) {
			this.clTimerEnd.setVisibility(VISIBLE);
		}
	}

	public void _$_clearFindViewByIdCache() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53830, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this._$_findViewCache.clear();
	}

	/**
	 * Checks the cache first, then falls back to findViewById. Only non-null results are stored,
	 * so an id that is not found is searched for again on every call.
	 */
	public View _$_findCachedViewById(int id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 53831, new Class[]{Integer.TYPE}, View.class);
		if(result.isSupported) {
			return (View)result.result;
		} else {
			Map map = this._$_findViewCache;
			Integer key = id;
			View findView = (View)map.get(key);
			if(findView == null) {
				findView = this.findViewById(id);
				if(findView != null) {
					key = id;
					View value = findView;
					map.put(key, value);
				} else {
					findView = null;
				}
			}
			return findView;
		}
	}
}
