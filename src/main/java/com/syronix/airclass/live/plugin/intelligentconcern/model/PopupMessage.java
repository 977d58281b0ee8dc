package com.syronix.airclass.live.plugin.intelligentconcern.model;

/**
 * A tip to show the student: its text, the rule that chose it (RuleType ordinal + 1), after how
 * many seconds it shows and for how long.
 */
public class PopupMessage {
    public String content;
    public int type;
    public int delayTime;
    public int popupTime;

    @Override
    public String toString() {
        return "PopupMessage{type=" + type + ", content=" + content + ", delayTime=" + delayTime
                + ", popupTime=" + popupTime + "}";
    }
}
