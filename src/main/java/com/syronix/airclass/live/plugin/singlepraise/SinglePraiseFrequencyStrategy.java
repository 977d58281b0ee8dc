/*
 * Paces praises so only one is on screen at a time, using the view's praising flag as the busy
 * signal. handlePraise shows a student at once when the view is idle and otherwise appends it to a
 * first-in first-out queue. When the view's timer ends a praise, handlePraiseFinish posts the
 * oldest queued student through the view's handler, clearing the flag only as it is shown, or
 * clears the flag and detaches the banner when the queue is empty.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.singlepraise.model.StudentListParser;

import java.util.LinkedList;

public class SinglePraiseFrequencyStrategy {

    // Praises that arrive while another one is still on screen
    private LinkedList<StudentListParser.StudentInfo> pendingQueue;
    private SinglePraiseBaseView view;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the view it drives; its praising flag and handler are read and written from here.
     */
    SinglePraiseFrequencyStrategy(SinglePraiseBaseView view) {
        this.pendingQueue = new LinkedList<>();
        this.view = view;
    }

    void handlePraise(StudentListParser.StudentInfo studentInfo) {
        if (!PatchProxy.proxy(new Object[]{studentInfo}, this, changeQuickRedirect, false, 21256, new Class[]{StudentListParser.StudentInfo.class}, Void.TYPE).isSupported) {
            // No merging is done, so the same student arriving twice is shown twice.
            if (this.view.praising) {
                this.pendingQueue.addLast(studentInfo);
            } else {
                this.view.showPraise(studentInfo, true);
            }
        }
    }

    void handlePraiseFinish(final boolean autoRemove) {
        if (!PatchProxy.proxy(new Object[]{new Byte(autoRemove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            LiveLog.d("SinglePriaseFrequncyStrategy.handlePriaseFinish 表扬的数量 " + this.pendingQueue.size());
            if (this.pendingQueue.size() > 0) {
                // Posted with zero delay rather than called directly, so the next show starts
                // after the current hide runnable has returned; the student leaves the queue only
                // when this runs.
                this.view.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21258, new Class[0], Void.TYPE).isSupported) {
                            SinglePraiseFrequencyStrategy.this.view.praising = false;
                            SinglePraiseFrequencyStrategy.this.view.showPraise((StudentListParser.StudentInfo) SinglePraiseFrequencyStrategy.this.pendingQueue.removeFirst(), autoRemove);
                        }
                    }
                }, 0L);
            } else {
                // With nothing queued the banner is detached, and showPraise re-attaches it for
                // the next praise.
                this.view.praising = false;
                this.view.hide();
            }
        }
    }
}
