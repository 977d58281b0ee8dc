package com.baidu.homework.activity.message;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 未读消息数：按类型保存数量，数量变化或 refresh 时在主线程通知该类型的监听者（角标等）。
 */
public final class MessageCenter {

    public enum MessageType {
        SYSTEM, USER_MODAL, COUPON
    }

    /** count 为该类型当前未读数，type 为 MessageType 的序号。 */
    public interface CountListener {
        void onCountChanged(int count, int type);
    }

    private static final Map<MessageType, Integer> counts = new EnumMap<>(MessageType.class);
    private static final Map<MessageType, List<CountListener>> listeners = new EnumMap<>(MessageType.class);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageCenter() {
    }

    public static synchronized void addListener(MessageType type, CountListener listener) {
        if (listener == null) {
            return;
        }
        List<CountListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeListener(MessageType type, CountListener listener) {
        List<CountListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static synchronized int getCount(MessageType type) {
        Integer count = counts.get(type);
        return count == null ? 0 : count;
    }

    private static void setCount(MessageType type, int count) {
        synchronized (MessageCenter.class) {
            counts.put(type, Math.max(0, count));
        }
        notifyListeners(type);
    }

    public static void clearCount(MessageType type) {
        setCount(type, 0);
    }

    /** 把每个类型的当前数量重新发给监听者。 */
    public static void refresh() {
        for (MessageType type : MessageType.values()) {
            notifyListeners(type);
        }
    }

    private static void notifyListeners(MessageType type) {
        final List<CountListener> copy;
        final int count;
        synchronized (MessageCenter.class) {
            List<CountListener> list = listeners.get(type);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
            count = getCount(type);
        }
        Runnable notify = () -> {
            for (CountListener listener : copy) {
                listener.onCountChanged(count, type.ordinal());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            mainHandler.post(notify);
        }
    }
}
