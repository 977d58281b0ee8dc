/*
 * Hands QuestionCardView the live room's container; showing, hiding and release all come from the
 * base class unchanged.
 */
package com.syronix.airclass.live.plugin.questioncard.view;

import com.syronix.airclass.live.plugin.questioncard.model.data.LiveQuestionCardData;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;

/** The question card of a live lesson. */
public class LiveLessonCardView extends QuestionCardView {
    public LiveLessonCardView(QuestionCardInfo cardInfo, LiveQuestionCardData data) {
        // data must not be null, since its container is read here.
        super(cardInfo, data.container);
    }
}
