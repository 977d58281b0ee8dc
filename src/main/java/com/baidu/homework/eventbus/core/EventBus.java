/*
 * Keeps one static list of subscriptions, each pairing a registered object with one of its
 * annotated single-parameter methods and the code read from the annotation. post picks matching
 * subscriptions under the list's lock, then calls them outside it, on the caller's thread or, for
 * MAIN subscribers posted from another thread, through a main-thread Handler. Deliveries queued
 * that way are tagged with a token per event code, and clearSticky drops by that token those that
 * have not yet run.
 */
package com.baidu.homework.eventbus.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. register finds the @Subscribe methods of an object; post hands an event
 * to each method whose parameter type takes it and, for a method that names an event code, whose
 * code matches. post(code) sends a SimpleEvent of that code without data.
 */
public final class EventBus {

    /**
     * Guarded by its own monitor in register, unregister and post.
     */
    private static final List<Subscription> subscriptions = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One token object per code: the Handler matches tokens by identity, and Integer.valueOf
     * reuses boxes only for small values, so the map gives post and clearSticky the same object
     * for a code.
     */
    private static final Map<Integer, Object> tokens = new HashMap<>();

    private EventBus() {
    }

    public static void register(Object subscriber) {
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                // An object that already has any subscription is skipped, so registering twice
                // does not deliver twice.
                if (s.subscriber == subscriber) {
                    return;
                }
            }
            // Superclass methods are found too, stopping before Object; getDeclaredMethods
            // includes private methods, which is why setAccessible is called.
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    // An annotated method with any other number of parameters is ignored without
                    // notice.
                    if (subscribe != null && method.getParameterTypes().length == 1) {
                        method.setAccessible(true);
                        subscriptions.add(new Subscription(subscriber, method, subscribe));
                    }
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        synchronized (subscriptions) {
            // Walks backwards so that a removal does not shift an entry not yet visited.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    public static void post(int eventType) {
        post(new SimpleEvent<>(eventType));
    }

    public static void post(Object event) {
        // The matches are copied under the lock and called outside it, so a subscriber registered
        // during this post does not get this event.
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.accepts(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            // A MAIN subscriber posted from the main thread runs at once, like a POSTING one.
            if (s.threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                // Posting at the current uptime runs the delivery as soon as the main thread
                // reaches it, behind messages already due, tagged with the event's token.
                mainHandler.postAtTime(() -> s.invoke(event), tokenOf(event), SystemClock.uptimeMillis());
            } else {
                s.invoke(event);
            }
        }
    }

    /** Drops the deliveries of events of this code that still wait for the main thread. */
    public static void clearSticky(int eventType) {
        mainHandler.removeCallbacksAndMessages(tokenFor(eventType));
    }

    private static Object tokenOf(Object event) {
        // Any other event is its own token, so clearSticky cannot drop its queued deliveries.
        return event instanceof EventBase ? tokenFor(((EventBase<?>) event).getEventType()) : event;
    }

    private static Object tokenFor(int eventType) {
        synchronized (tokens) {
            Object token = tokens.get(eventType);
            if (token == null) {
                token = Integer.valueOf(eventType);
                tokens.put(eventType, token);
            }
            return token;
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final ThreadMode threadMode;
        final int eventCode;

        Subscription(Object subscriber, Method method, Subscribe subscribe) {
            this.subscriber = subscriber;
            this.method = method;
            this.threadMode = subscribe.threadMode();
            this.eventCode = codeOf(subscribe);
        }

        private static int codeOf(Subscribe subscribe) {
            // The first of the four set, in this order, wins: eventType left at -1 and eventCode 7
            // gives 7.
            int[] names = {subscribe.eventType(), subscribe.eventCode(), subscribe.tag(), subscribe.priority()};
            for (int code : names) {
                if (code != Subscribe.NO_CODE) {
                    return code;
                }
            }
            return Subscribe.NO_CODE;
        }

        boolean accepts(Object event) {
            // A method taking Object passes this test for any event.
            if (!method.getParameterTypes()[0].isInstance(event)) {
                return false;
            }
            // A method coded 7 that takes EventBase gets SimpleEvent(7) but neither SimpleEvent(8)
            // nor a LoginEvent.
            return eventCode == Subscribe.NO_CODE
                    || (event instanceof EventBase && ((EventBase<?>) event).getEventType() == eventCode);
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // The subscriber's own exception is rethrown wrapped; thrown from an inline call,
                // it leaves post, and later targets miss that event.
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
