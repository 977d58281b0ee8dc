package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.IXQSinglePraiseComponentService;

/**
 * Hands a parsed single-praise signal to the room's single-praise service, which shows it; with no
 * such service in the room, or a signal without a student, nothing is shown.
 */
public class XQSinglePraisePresenter implements SinglePraiseContract.IPresenter {
    @Override
    public void show(SinglePraiseInfo singralPraise, LcsModel messageModel) {
        if (singralPraise == null || singralPraise.student == null) {
            return;
        }
        IXQSinglePraiseComponentService service = ComponentServiceManager.getInstance().getService(IXQSinglePraiseComponentService.class);
        if (service != null) {
            SinglePraiseInfo.Student student = singralPraise.student;
            service.show(student.content, student.niceName, student.type);
        }
    }
}
