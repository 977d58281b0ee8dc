/*
 * Image view whose loading animation comes from its background. startUpLoading remembers the
 * background and starts it only when it is an AnimationDrawable that is not already running.
 * stopLoading stops that remembered drawable and then forgets it.
 */
package com.syronix.airclass.live.plugin.voicerepeat.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpLoadingView extends AppCompatImageView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private AnimationDrawable animationDrawable;

	public UpLoadingView(Context context) {
		super(context);
	}

	public UpLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void startUpLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21548, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		Drawable drawableBackground = getBackground();
		// Any other background, including none, leaves the view static and the field unchanged.
		if (drawableBackground instanceof AnimationDrawable) {
			animationDrawable = (AnimationDrawable) drawableBackground;
			if (animationDrawable != null && !animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		}
	}

	public void stopLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21549, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Stops only the drawable captured by startUpLoading, so a background swapped in since
		// then is not touched; if start never found an AnimationDrawable, this does nothing.
		if (animationDrawable != null) {
			LiveLog.log("rep 停止loading动画");
			animationDrawable.stop();
			animationDrawable = null;
		}
	}
}
