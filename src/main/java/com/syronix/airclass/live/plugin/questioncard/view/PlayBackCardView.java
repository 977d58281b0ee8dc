/*
 * Passes a playback screen's container on to QuestionCardView and adds nothing, so it behaves like
 * the maths playback view.
 */
package com.syronix.airclass.live.plugin.questioncard.view;

import com.syronix.airclass.live.plugin.questioncard.model.data.PlayBackQuestionCardData;
import com.syronix.airclass.live.plugin.questioncard.model.data.QuestionCardInfo;

/** The question card of a playback lesson. */
public class PlayBackCardView extends QuestionCardView {
    public PlayBackCardView(QuestionCardInfo cardInfo, PlayBackQuestionCardData data) {
        super(cardInfo, data.container);
    }
}
