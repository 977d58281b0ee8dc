/*
 * Abstract praise display that subclasses fill in with show, update, hide and destroy; it gives
 * them a Handler field, left unset here, and a shown flag starting false.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.live.plugin.singlepraise.model.StudentListParser;

public abstract class SinglePraiseBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Handler handler;

    protected boolean shown = false;

    /** Set while a praise is on screen; SinglePraiseFrequencyStrategy queues the next one until it clears. */
    boolean praising;
    
    public abstract void showPraise(StudentListParser.StudentInfo student, boolean autoRemove);
    
    public abstract void destroy();
    
    public abstract void hide();
    
    public abstract void update(StudentListParser list);
}
