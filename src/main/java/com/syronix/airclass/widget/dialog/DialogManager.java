/*
 * Schedules queued dialogs one at a time in priority order. A caller first reserves a priority
 * with reservePriority, then hands in the DialogItem through enqueue, which releases that
 * reservation. pollNext hands out the item with the lowest priority number, but only while no
 * reservation is outstanding and no dialog is marked busy. release clears the busy mark after a
 * dialog ends, and reset drops the queue, the reservations and the busy mark together; these three
 * are the state shared across all calls.
 */
package com.syronix.airclass.widget.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;

public final class DialogManager {

    public DialogManager() {
        // Replaces the unordered queue from the field initializer, which runs before this body,
        // with one ordered by PriorityComparator; 3 is only the initial capacity, not a limit.
        this.queue = new PriorityBlockingQueue<>(3, new ComparatorHolder.PriorityComparator());
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ComparatorHolder Companion = new ComparatorHolder(null);
    /**
     * Set by pollNext and cleared by release or reset; while it is true no further item is handed
     * out.
     */
    private boolean busy;
    private PriorityBlockingQueue<DialogItem<Object>> queue = new PriorityBlockingQueue<>();
    /**
     * Priorities reserved but not yet enqueued; any entry here makes pollNext return null.
     */
    private HashSet<Integer> activePriorities = new HashSet<>();

    // 占用该优先级，已被占用时返回 false
    public final boolean reservePriority(int priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(priority)}, this, changeQuickRedirect, false,
                22449, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A second reservation of a priority already held is refused with false and leaves the set
        // unchanged.
        if (this.activePriorities.contains(priority)) {
            return false;
        } else {
            this.activePriorities.add(priority);
            return true;
        }
    }

    public final void enqueue(DialogItem<Object> dialogItem) {
        if (PatchProxy.proxy(new Object[]{dialogItem}, this, changeQuickRedirect, false, 22450,
                new Class[]{DialogItem.class}, void.class).isSupported) {
            return;
        }

        Intrinsics.checkNotNullParameter(dialogItem, "dialogItem");
        // An item with null data is not queued but still releases its reservation below, so a
        // producer with nothing to show does not keep pollNext blocked.
        if (dialogItem.getData() != null) {
            this.queue.offer(dialogItem);
        }

        // Removal fails when the priority was never reserved or was already released by an earlier
        // enqueue; that case is only logged.
        if (!this.activePriorities.remove(dialogItem.getPriority())) {
            DialogLogs.INSTANCE.getLogger().e("DialogManager", "remove failed " + dialogItem.getPriority());
        }

    }

    // 仅在当前无弹窗显示且没有被占用的优先级时取出下一个
    public final DialogItem<Object> pollNext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22451, new Class[0],
                DialogItem.class);
        if (result.isSupported) {
            return (DialogItem) result.result;
        }

        // Example: with priority 2 reserved, this returns null; once the item for priority 2 is
        // enqueued and no dialog is busy, the head of the queue is taken and busy becomes true
        // until release.
        if (!this.busy && this.activePriorities.isEmpty()) {
            DialogItem<Object> element = this.queue.poll();
            this.busy = true;
            return element;
        } else {
            return null;
        }
    }

    public final void release() {
        this.busy = false;
    }

    public final void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22452, new Class[0], void.class).isSupported) {
            return;
        }

        this.busy = false;
        this.queue.clear();
        this.activePriorities.clear();
    }

    public static final class ComparatorHolder {
        private ComparatorHolder() {
        }

        public ComparatorHolder(DefaultConstructorMarker marker) {
            this();
        }

        public static final class PriorityComparator implements Comparator {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Object o1, Object o2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 22454,
                        new Class[]{Object.class, Object.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return this.comparePriority((DialogItem) o1, (DialogItem) o2);
            }

            public int comparePriority(DialogItem<Object> o1, DialogItem<Object> o2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false,
                        22453, new Class[]{DialogItem.class, DialogItem.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                Intrinsics.checkNotNullParameter(o1, "o1");
                Intrinsics.checkNotNullParameter(o2, "o2");
                // Ascending order: items with priorities 1 and 5 give 1 - 5 = -4, so the
                // priority-1 item is polled first.
                return o1.getPriority() - o2.getPriority();
            }
        }
    }
}
