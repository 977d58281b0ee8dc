package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.livecommon.base.WeakActivityHandler;
import com.syronix.common.logger.Logger;

/**
 * The frame of every answer-result popup. show inflates the subclass's view over the activity's
 * content, binds it (initView), lets a downloaded skin replace the bundled assets (changeSkin) and
 * starts the animation (showAnim). release takes the view down again: releaseLottieView first,
 * then the view leaves the screen, then releaseOthers.
 *
 * @param <T> the result that the popup shows
 */
public abstract class AnswerResultCommonView<T> implements IAnswerResultView {
    private final T resultInfo;
    private final Logger log = new Logger("AnswerResult", true);
    private ZybBaseActivity activity;
    private WeakActivityHandler<ZybBaseActivity> mBaseHandler;
    private IAnswerShowCallback mCallback;
    private View rootView;

    public AnswerResultCommonView(T resultInfo) {
        this.resultInfo = resultInfo;
    }

    public abstract View getLayoutRes();

    public abstract void initView(View rootView);

    public abstract void changeSkin();

    public abstract void showAnim();

    @Override
    public void setCallback(IAnswerShowCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void show(Activity activity) {
        if (!(activity instanceof ZybBaseActivity) || activity.isFinishing()) {
            log.e("show", "no page to show the answer result on: " + activity);
            if (mCallback != null) {
                mCallback.onShowError();
            }
            return;
        }
        this.activity = (ZybBaseActivity) activity;
        this.mBaseHandler = new WeakActivityHandler<>(this.activity);
        try {
            rootView = getLayoutRes();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initView(rootView);
            changeSkin();
            showAnim();
        } catch (Exception e) {
            log.e("show", "answer result failed: " + e);
            if (mCallback != null) {
                mCallback.onShowError();
            }
            return;
        }
        if (mCallback != null) {
            mCallback.onShowSuccess();
        }
    }

    @Override
    public void release() {
        releaseLottieView();
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        releaseOthers();
    }

    /** Stops the popup's animations; each view with one overrides it. */
    public void releaseLottieView() {
        if (rootView != null) {
            rootView.clearAnimation();
        }
    }

    /** Drops the timers that the popup posted, so none fires after it is gone. */
    public void releaseOthers() {
        if (mBaseHandler != null) {
            mBaseHandler.removeCallbacksAndMessages(null);
        }
    }

    public T getResultInfo() {
        return resultInfo;
    }

    public ZybBaseActivity getActivity() {
        return activity;
    }

    public void setActivity(ZybBaseActivity activity) {
        this.activity = activity;
    }

    public WeakActivityHandler<ZybBaseActivity> getMBaseHandler() {
        return mBaseHandler;
    }

    public void setMBaseHandler(WeakActivityHandler<ZybBaseActivity> handler) {
        this.mBaseHandler = handler;
    }

    public IAnswerShowCallback getMCallback() {
        return mCallback;
    }

    public Logger getLog() {
        return log;
    }
}
