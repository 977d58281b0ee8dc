/*
 * A base for data sources that subscribe to RequestManager event ids and pass results to a UI
 * listener. Subclasses add their ids in initEvents, which the constructor calls. register adds
 * this presenter for each id, and unregister removes it and then calls onUnbind. setListener wraps
 * the listener so that onData and onStatus run on the main thread, while isReady is answered at
 * once on the caller's thread.
 */
package com.work.debugplugin.base;

import android.os.Handler;
import android.os.Looper;

import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.manager.RequestManager;

import java.util.ArrayList;

public abstract class BaseDataPresenter<T extends AdapterItem> implements RequestManager.EventListener {

    /**
     * listener is binded by DataListener
     */
    private ListenerWrapper listener;

    protected RequestManager service;
    protected ArrayList<Integer> eventIds = new ArrayList<>();

    public interface DataListener<T> {
        void onStatus(int status);

        void onData(ArrayList<T> records);

        boolean isReady();
    }

    public static class EmptyListener<T> implements DataListener<T> {

        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onData(ArrayList<T> records) {

        }

        @Override
        public boolean isReady() {
            return false;
        }
    }

    protected BaseDataPresenter(){
        service = ServiceLocator.getInstance().get(RequestManager.class);
        // initEvents runs inside the base constructor, before the subclass's own field
        // initialisers, so it must not rely on subclass fields.
        initEvents(eventIds);
    }

    protected abstract void initEvents(ArrayList<Integer> eventIds);

    /**
     * Replaces any earlier wrapper; a null delegate is allowed, because the wrapper checks for
     * null before each call.
     */
    public void setListener(DataListener<T> listener) {
        this.listener = new ListenerWrapper(listener);
    }


    public void register() {
        for (Integer eventId : eventIds){
            service.addListener(eventId, this);
        }
    }

    /**
     * With no listener set, the data is dropped rather than queued.
     */
    protected void notifyData(ArrayList<T> data) {
        if (listener != null) {
            listener.onData(data);
        }
    }

    protected void notifyStatus(int status) {
        if (listener != null) {
            listener.onStatus(status);
        }
    }

    public boolean isListenerReady(){
        if (listener != null) {
            return listener.isReady();
        } else {
            return false;
        }
    }

    public void unregister() {
        for (Integer eventId : eventIds) {
            service.removeListener(eventId,this);
        }
        onUnbind();
    }

    protected abstract void onUnbind();

    public class ListenerWrapper implements DataListener<T> {
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        private DataListener<T> delegate;

        public ListenerWrapper(DataListener<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStatus(final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null)
                        delegate.onStatus(status);
                }
            });
        }

        @Override
        public void onData(final ArrayList<T> data) {
            // The same list reference is posted, so the delegate sees any changes made to it
            // before the post runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null)
                        delegate.onData(data);
                }
            });
        }

        @Override
        public boolean isReady() {
            // Runs on the calling thread, unlike onStatus and onData.
            if (delegate != null) {
                return delegate.isReady();
            } else {
                return false;
            }
        }
    }

}
