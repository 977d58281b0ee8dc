/*
 * Fills the base popup's inflated layout with the checked answer and the coins it won, then
 * schedules its own removal. The base class's show calls getLayoutRes, initView, then the empty
 * changeSkin and showAnim, so the close timer posted in initView relies on the handler that show
 * created just before.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.lib_teach_base_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView;

/**
 * The plain answer-result popup: the tip (or both answers) and the coins won, closed after three
 * seconds, when the callback hears onClosed.
 */
public class AnswerResultView extends AnswerResultCommonView<InteractResultInfo> {
    private static final long SHOW_MILLIS = 3000L;

    public AnswerResultView(InteractResultInfo resultInfo) {
        super(resultInfo);
    }

    @Override
    public View getLayoutRes() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.mvp_plugin_answer_result_layout, null);
    }

    @Override
    public void initView(View rootView) {
        InteractResultInfo info = getResultInfo();
        // An empty tipsContent falls back to both answers, e.g. selfAnswer "A" and rightAnswer "B"
        // give "A / B".
        String tip = !TextUtils.isEmpty(info.tipsContent) ? info.tipsContent
                : info.selfAnswer + " / " + info.rightAnswer;
        ((TextView) rootView.findViewById(R.id.answer_result_tip)).setText(tip);
        ((TextView) rootView.findViewById(R.id.answer_result_coin)).setText(info.creditClerk);
        // After three seconds the popup first removes itself and only then reports onClosed;
        // release also drops anything else still queued on this handler.
        getMBaseHandler().postDelayed(() -> {
            release();
            if (getMCallback() != null) {
                getMCallback().onClosed();
            }
        }, SHOW_MILLIS);
    }

    @Override
    public void changeSkin() {
    }

    @Override
    public void showAnim() {
    }
}
