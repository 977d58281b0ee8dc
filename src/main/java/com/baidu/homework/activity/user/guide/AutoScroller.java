/*
 * Moves a ViewPager2 forward one page at a time by posting a delayed message to itself; each
 * handled message advances the pager and posts the next one, so the cycle continues until the
 * queue is cleared. The pager is held weakly through WeakHandler, which calls handleOwnerMessage
 * only while the pager still exists. startAutoScroll and setInterval queue a message only when
 * none is pending, so repeated calls do not stack up scrolls.
 */
package com.baidu.homework.activity.user.guide;

import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * ViewPager自动滚动类
 */
public final class AutoScroller extends WeakHandler<ViewPager2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay between page moves in milliseconds; the constructor sets it to 2000.
     */
    private long intervalMillis;
    public static final Companion companion = new Companion(null);
    /**
     * Message code that marks scroll messages; both the pending-message check and the scroll
     * handler key on it.
     */
    private static final int WHAT_AUTO_SCROLL = 65537;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public AutoScroller(ViewPager2 owner) {
        super(owner);
        this.intervalMillis = 2000L;
    }

    public final void setInterval(long intervalMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(intervalMillis)}, this, changeQuickRedirect, false, 3729, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A message that is already queued keeps its old delay; the new value applies from the
        // next message posted.
        this.intervalMillis = intervalMillis;

        // Also schedules a scroll after the new interval, with the same queued-message check that
        // startAutoScroll makes.
        if (!hasMessages(WHAT_AUTO_SCROLL)) {
            sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, intervalMillis);
        }
    }

    public final void startAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without this check each call would add another message, and the pager would advance
        // several times per interval.
        if (!hasMessages(WHAT_AUTO_SCROLL)) {
            sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, intervalMillis);
        }
    }

    public final void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null token removes every callback and message on this handler, not only scroll
            // messages; any exception is printed and not rethrown.
            removeCallbacksAndMessages(null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void cancelAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            removeCallbacksAndMessages(null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void handleOwnerMessage(ViewPager2 owner, Message msg) {
        if (PatchProxy.proxy(new Object[]{owner, msg}, this, changeQuickRedirect, false, 3734, new Class[]{Object.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        scrollToNextPage(owner, msg);
    }

    public void scrollToNextPage(ViewPager2 owner, Message msg) {
        if (PatchProxy.proxy(new Object[]{owner, msg}, this, changeQuickRedirect, false, 3733, new Class[]{ViewPager2.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when the message is not a scroll message, the pager is gone, detached
        // from its window or has no adapter; no new message is posted either, so scrolling stays
        // stopped until startAutoScroll is called again.
        if (!(msg == null || msg.what != WHAT_AUTO_SCROLL || owner == null || owner.getWindowToken() == null || owner.getAdapter() == null)) {
            int currentPosition = owner.getCurrentItem();
            RecyclerView.Adapter adapter = owner.getAdapter();
            Integer itemCount = adapter != null ? Integer.valueOf(adapter.getItemCount()) : null;
            // A position outside the range from zero up to the item count, or an empty adapter,
            // also ends the cycle.
            if (0 <= currentPosition) {
                if (itemCount != null && currentPosition < itemCount.intValue()) {
                    // Wraps to the start, e.g. with 3000 items at position 2999 the next position
                    // is 0; that jump runs without animation, while every other move animates
                    // smoothly.
                    int nextPosition = (currentPosition + 1) % itemCount.intValue();
                    owner.setCurrentItem(nextPosition, nextPosition != 0);
                    // Posted only after a successful move, which keeps exactly one scroll message
                    // in the cycle.
                    sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, this.intervalMillis);
                }
            }
        }
    }
}
