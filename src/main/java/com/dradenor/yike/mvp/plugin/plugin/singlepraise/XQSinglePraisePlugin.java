package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.input.SinglePraiseInput;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

/**
 * The single-praise plug-in of a room: it takes the room's praise signal (its parser hands it
 * through the presenter to the room's single-praise service) and shows each praise as the
 * teacher-praise popup over the room.
 */
public class XQSinglePraisePlugin extends PluginPresenterV2<LiveBaseActivity> {

    public XQSinglePraisePlugin(SinglePraiseInput input) {
        super(input.activity);
        registerReceiver(new XQSinglePraiseParser(new XQSinglePraisePresenter()));
    }

    public void show(SinglePraiseInfo info) {
        if (info != null && info.student != null && isActivityAlive()) {
            new AnswerResultTeacherPraiseView(info.student).show(getActivity());
        }
    }
}
