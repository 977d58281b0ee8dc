package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.airclass.usercenter.R;

/**
 * 登录页底部提交按钮：点击后先问回调是否拦截，不拦截就由子类发请求；
 * settingState 切换 正常(1) / 提交中(2) / 失败(3) 三种状态。
 */
public abstract class AbsCommitButton<C extends AbsCommitButton.AbsCommitButtonConfig> extends FrameLayout {

    public View btnCommit;
    public TextView tvDone;
    public TextView tvMore;
    protected CommitCallback callback;
    private C config;

    public AbsCommitButton(Context context) {
        this(context, null);
    }

    public AbsCommitButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCommitButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.login_commit_inner_widget, this, false));
        initView();
        setupView();
    }

    public void initView() {
        btnCommit = findViewById(R.id.v_commit_inner);
        tvDone = findViewById(R.id.tv_commit_done);
        tvMore = findViewById(R.id.tv_commit_more);
        btnCommit.setOnClickListener(v -> {
            if (callback != null && callback.interceptCommit()) {
                return;
            }
            onRequest();
        });
    }

    public void setupView() {
        btnCommit.setEnabled(false);
    }

    public void config(C config) {
        this.config = config;
        settingState(1);
    }

    public C getConfig() {
        return config;
    }

    public AbsCommitButton<C> setCallback(CommitCallback callback) {
        this.callback = callback;
        return this;
    }

    /** 子类发请求前调用：进入提交中状态。 */
    public void onRequest() {
        settingState(2);
    }

    /** 1 正常，2 提交中（显示 loading 文案并禁止再次点击），3 失败后恢复可点击。 */
    public void settingState(int state) {
        if (config == null) {
            return;
        }
        if (state == 2) {
            tvDone.setText(config.loadingText);
            tvMore.setText(config.loadingSuffix);
            tvMore.setVisibility(View.VISIBLE);
            btnCommit.setClickable(false);
        } else {
            tvDone.setText(config.text);
            tvMore.setVisibility(View.GONE);
            btnCommit.setClickable(true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnCommit.setEnabled(enabled);
    }

    @Override
    public boolean performClick() {
        return btnCommit.performClick();
    }

    public static class AbsCommitButtonConfig {
        public String text = "";
        public String loadingText = "";
        public String loadingSuffix = "";

        public AbsCommitButtonConfig setText(String text) {
            this.text = text;
            return this;
        }

        public AbsCommitButtonConfig setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public AbsCommitButtonConfig setLoadingSuffix(String loadingSuffix) {
            this.loadingSuffix = loadingSuffix;
            return this;
        }
    }

    /** 提交回调：interceptCommit 返回 true 时按钮不发自己的请求；结果按类型分到成功或失败。 */
    public abstract static class CommitCallback {
        public boolean interceptCommit() {
            return false;
        }

        public void onSuccess(LiveUserInfo userInfo) {
        }

        public void onFailure(NetError2 error) {
        }

        public void onResult(Object result) {
            if (result instanceof NetError2) {
                onFailure((NetError2) result);
            } else {
                onSuccess((LiveUserInfo) result);
            }
        }
    }
}
