package com.dradenor.yike.mvp.plugin.signin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.dradenor.yike.mvp.plugin.signin.base.BaseSignFragment;

/**
 * The sign-in before class: one button for each of the sign-in's pictures (one when it has none);
 * the tapped one is submitted as the sign-in's id with its type as the code, and the page goes on
 * with the server's answer.
 */
public class SignInFragment extends BaseSignFragment {

    @Override
    public int getFragmentLayoutId() {
        return 0;
    }

    @Override
    public View getFragmentContentView() {
        LinearLayout buttons = new LinearLayout(requireContext());
        if (checkDownDataNull()) {
            return buttons;
        }
        TeachingPreloading preloading = (TeachingPreloading) PreloadingCache.getInstance().getValueForce(downData.courseId, downData.lessonId);
        TeachingPreloading.Signin signin = preloading == null ? new TeachingPreloading.Signin() : preloading.signin;
        String signCode = String.valueOf(signin.type);
        for (int i = 0; i < Math.max(1, signin.imgs.size()); i++) {
            String signId = String.valueOf(i);
            Button signIn = new Button(requireContext());
            signIn.setText("签到");
            signIn.setOnClickListener(v -> requestSign(signId, signCode));
            buttons.addView(signIn);
        }
        return buttons;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        // the buttons are made with the content
    }
}
