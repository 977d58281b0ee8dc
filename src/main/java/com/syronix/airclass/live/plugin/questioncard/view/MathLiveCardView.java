/*
 * Binds the shared card view to a maths live room; it adds no behaviour, so the page loaded is
 * whatever cardInfo.url names.
 */
package com.syronix.airclass.live.plugin.questioncard.view;

import com.syronix.airclass.live.plugin.questioncard.model.data.LiveQuestionCardData;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;

/** The question card of a maths live lesson. */
public class MathLiveCardView extends QuestionCardView {
    public MathLiveCardView(QuestionCardInfo cardInfo, LiveQuestionCardData data) {
        super(cardInfo, data.container);
    }
}
