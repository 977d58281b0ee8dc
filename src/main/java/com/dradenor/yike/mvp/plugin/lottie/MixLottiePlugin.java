package com.dradenor.yike.mvp.plugin.lottie;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.plugin.lottie.consumer.LottieSignHandler;
import com.dradenor.yike.mvp.plugin.lottie.consumer.MixLottieConsumer;
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieData;
import com.dradenor.yike.mvp.plugin.lottie.view.LottieShowView;

/**
 * The room's effect animations: the teacher's effect signals (36110, 36111) play the effect of
 * their type in the container, one at a time, until the room goes.
 */
public class MixLottiePlugin extends PluginPresenterV2<Activity> implements LottieSignHandler {
    private final LottieShowView showView;
    private boolean released;

    public MixLottiePlugin(Activity activity, ViewGroup container, Companion.LottieRequest request) {
        super(activity);
        showView = new LottieShowView(container, request);
        registerReceiver(new MixLottieConsumer(this));
    }

    @Override
    public boolean isRelease() {
        return released || !isActivityAlive();
    }

    @Override
    public void showLottie(LcsModel lcsModel, ShowLottieData showLottieData) {
        showView.show(showLottieData.getType());
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        released = true;
        showView.release();
        super.onDestroy(lifecycleOwner);
    }

    public static final class Companion {
        private Companion() {
        }

        /** What the room tells the effects: whether the courseware fills the screen, and whether the room is gone. */
        public interface LottieRequest {
            boolean isFull();

            boolean isRelease();
        }
    }
}
