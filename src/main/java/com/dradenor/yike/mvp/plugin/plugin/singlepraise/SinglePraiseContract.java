/*
 * Declares the presenter call that shows a single-student praise, given the parsed praise info and
 * the signal message it came from.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

public class SinglePraiseContract {
    public interface IPresenter {
        void show(SinglePraiseInfo singralPraise, LcsModel messageModel);
    }
}
