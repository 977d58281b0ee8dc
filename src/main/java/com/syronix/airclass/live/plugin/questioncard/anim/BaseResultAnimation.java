/*
 * Contract for a right-answer result effect: showRight displays it, hide removes it, release drops
 * it, and CardAnimFactory sets isLive.
 */
package com.syronix.airclass.live.plugin.questioncard.anim;

import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseResultAnimation {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isLive;

    public abstract void hide();

    public abstract void onPlayEvent(ResultCallback resultCallback);

    public abstract void release();

    public abstract void showRight(int credit, int correctNumber);
}
