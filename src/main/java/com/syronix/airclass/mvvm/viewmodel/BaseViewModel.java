/*
 * Gives each view model a lazily created StateHolder2 whose loading LiveData lets subclasses
 * publish a Boolean loading flag for observers. Both the holder and its LiveData are built only on
 * first access, so a view model that never calls getStateHolder allocates neither. Every getter
 * and factory here first consults PatchProxy and returns the patched result when one is supported.
 */
package com.syronix.airclass.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class BaseViewModel extends ViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One holder per view model instance; repeated getStateHolder calls return the same object.
     */
    private final Lazy stateHolder = LazyKt.lazy((Function0) new Function0<StateHolder2>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final StateHolder2 invoke_2() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21812, new Class[0], StateHolder2.class);
            return proxy.isSupported ? (StateHolder2) proxy.result : new StateHolder2();
        }

        @Override
        public final StateHolder2 invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21813, new Class[0], Object.class);
            return proxy.isSupported ? (StateHolder2) proxy.result : invoke_2();
        }
    });

    public final StateHolder2 getStateHolder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21808, new Class[0], StateHolder2.class);
        return proxy.isSupported ? (StateHolder2) proxy.result : (StateHolder2) this.stateHolder.getValue();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to the view model that created
     * it.
     */
    public final class StateHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The LiveData is created with no value set, so observers receive nothing until a value is
         * set or posted.
         */
        private final Lazy loadingState = LazyKt.lazy(new Function0<MutableLiveData<Boolean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final MutableLiveData<Boolean> invoke_2() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21810, new Class[0], MutableLiveData.class);
                return proxy.isSupported ? (MutableLiveData) proxy.result : new MutableLiveData<>();
            }

            @Override
            public final MutableLiveData<Boolean> invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21811, new Class[0], Object.class);
                return proxy.isSupported ? (MutableLiveData) proxy.result : invoke_2();
            }
        });

        /**
         * Returns the same MutableLiveData on every call, so every observer and writer shares one
         * loading flag.
         */
        public final MutableLiveData<Boolean> getLoading() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21809, new Class[0], MutableLiveData.class);
            return proxy.isSupported ? (MutableLiveData) proxy.result : (MutableLiveData) this.loadingState.getValue();
        }
    }
}
