package com.baidu.homework.action.feaction;

import com.dradenor.annotation.FeAction;

/** Page action "ArcActionOutRoom": writes the page's log line to the Arc log outside the rooms. */
@FeAction(name = "ArcActionOutRoom")
public class ArcOutRoomAction extends ArcInRoomAction {

    @Override
    protected String logType() {
        return "hall";
    }
}
