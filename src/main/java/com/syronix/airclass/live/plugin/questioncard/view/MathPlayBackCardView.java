/*
 * Passes a playback screen's container to QuestionCardView for maths lessons; the card page comes
 * from cardInfo.url, as in the live views.
 */
package com.syronix.airclass.live.plugin.questioncard.view;

import com.syronix.airclass.live.plugin.questioncard.model.data.PlayBackQuestionCardData;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;

/** The question card of a maths playback lesson. */
public class MathPlayBackCardView extends QuestionCardView {
    public MathPlayBackCardView(QuestionCardInfo cardInfo, PlayBackQuestionCardData data) {
        super(cardInfo, data.container);
    }
}
