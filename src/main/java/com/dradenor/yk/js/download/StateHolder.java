/*
 * Tracks the current phase of a job through State objects named for waiting, downloading and
 * unzipping, and answers questions about that phase. Each holder starts at the shared None
 * instance and changes through setCurrentState or updateState. The is and can methods classify the
 * current value with instanceof checks. The Companion hands out one shared, lazily built object
 * per state kind, each created by the matching StateHolder$Companion$*$2 factory, so those
 * instances are common to every holder. The setters and the companion getters first go through the
 * Robust patch proxy, which may replace their result.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StateHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin's lazy synchronizes initialization by default, so once an object is built, each
     * getter returns that same object on every call.
     */
    private static final Lazy<State.None> none$delegate = LazyKt.lazy(StateHolder$Companion$none$2.INSTANCE);
    private static final Lazy<State.Waiting> waiting$delegate = LazyKt.lazy(StateHolder$Companion$waiting$2.INSTANCE);
    private static final Lazy<State.Downloading> downloading$delegate = LazyKt.lazy(StateHolder$Companion$downloading$2.INSTANCE);
    private static final Lazy<State.Failed> failed$delegate = LazyKt.lazy(StateHolder$Companion$failed$2.INSTANCE);
    private static final Lazy<State.DownloadSucceed> downloadSucceed$delegate = LazyKt.lazy(StateHolder$Companion$downloadSucceed$2.INSTANCE);
    private static final Lazy<State.Unzipping> unzipping$delegate = LazyKt.lazy(StateHolder$Companion$unzipping$2.INSTANCE);
    private static final Lazy<State.UnzipFailed> unzipFailed$delegate = LazyKt.lazy(StateHolder$Companion$unzipFailed$2.INSTANCE);
    private static final Lazy<State.UnzipSuccess> unzipSuccess$delegate = LazyKt.lazy(StateHolder$Companion$unzipSuccess$2.INSTANCE);
    private static final Lazy<State.Success> success$delegate = LazyKt.lazy(StateHolder$Companion$success$2.INSTANCE);
    /**
     * Set at construction via getNone, so the first StateHolder built triggers creation of the
     * shared None object.
     */
    private State currentState = StateHolder.Companion.getNone();

    public final State getCurrentState() {
        return this.currentState;
    }

    public final void setCurrentState(State state) {
        // If a patch handles the call, the assignment is skipped entirely.
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 58812, new Class[]{State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is rejected with an exception before the field changes, so this setter never leaves
        // currentState null.
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.currentState = state;
    }

    /**
     * For example, after updateState(getWaiting(), p) this returns true, while isDownloading
     * returns false.
     */
    public final boolean isStarted() {
        State state = this.currentState;
        return (state instanceof State.Waiting) || (state instanceof State.Downloading);
    }

    public final boolean isFailed() {
        return this.currentState instanceof State.Failed;
    }

    public final boolean isDownloadSucceed() {
        return this.currentState instanceof State.DownloadSucceed;
    }

    /**
     * Either Success or UnzipSuccess yields true; DownloadSucceed alone does not, and
     * isDownloadSucceed reports that case separately.
     */
    public final boolean isSucceed() {
        State state = this.currentState;
        return (state instanceof State.Success) || (state instanceof State.UnzipSuccess);
    }

    /**
     * True for None, Failed or Stopped. Stopped has no shared instance in the Companion, so
     * Stopped objects must come from outside this class.
     */
    public final boolean canStart() {
        State state = this.currentState;
        return (state instanceof State.None) || (state instanceof State.Failed) || (state instanceof State.Stopped);
    }

    /**
     * Of the states with companion getters, Downloading is the only one this omits, so the check
     * is false while downloading and for any state not listed.
     */
    public final boolean isEnd() {
        State state = this.currentState;
        return (state instanceof State.None) || (state instanceof State.Waiting) || (state instanceof State.Stopped) || (state instanceof State.Failed) || (state instanceof State.DownloadSucceed) || (state instanceof State.UnzipFailed) || (state instanceof State.UnzipSuccess) || (state instanceof State.Unzipping) || (state instanceof State.Success);
    }

    public final boolean isDownloading() {
        return this.currentState instanceof State.Downloading;
    }

    public final boolean isUnzipping() {
        return this.currentState instanceof State.Unzipping;
    }

    /**
     * Attaches progress to the given state, makes it current and returns that same object.
     */
    public final State updateState(State newState, Progress progress) {
        // A supporting patch returns its own State, and neither the progress nor currentState is
        // touched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newState, progress}, this, changeQuickRedirect, false, 58813, new Class[]{State.class, Progress.class}, State.class);
        if (proxy.isSupported) {
            return (State) proxy.result;
        }
        // Both arguments are checked before any mutation, so a null progress leaves the holder
        // unchanged.
        Intrinsics.checkNotNullParameter(newState, "new");
        Intrinsics.checkNotNullParameter(progress, "progress");
        // Progress is written onto the object itself, so passing a shared companion instance
        // changes the progress seen by every holder that references it.
        newState.setProgress$lib_yk_jssdk_airclassRelease(progress);
        this.currentState = newState;
        return newState;
    }

    /**
     * Static access point for the shared states; each getter asks the patch proxy, then reads its
     * own lazy field.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Takes an unused marker parameter and delegates to the private constructor; StateHolder
         * calls it with null to create its Companion.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final State.None getNone() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58814, new Class[0], State.None.class);
            if (proxy.isSupported) {
                return (State.None) proxy.result;
            }
            // The first call runs StateHolder$Companion$none$2, and later calls return the stored
            // object.
            return StateHolder.none$delegate.getValue();
        }

        public final State.Waiting getWaiting() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58815, new Class[0], State.Waiting.class);
            if (proxy.isSupported) {
                return (State.Waiting) proxy.result;
            }
            return StateHolder.waiting$delegate.getValue();
        }

        public final State.Downloading getDownloading() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58816, new Class[0], State.Downloading.class);
            if (proxy.isSupported) {
                return (State.Downloading) proxy.result;
            }
            return StateHolder.downloading$delegate.getValue();
        }

        public final State.Failed getFailed() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58817, new Class[0], State.Failed.class);
            if (proxy.isSupported) {
                return (State.Failed) proxy.result;
            }
            return StateHolder.failed$delegate.getValue();
        }

        public final State.DownloadSucceed getDownloadSucceed() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58818, new Class[0], State.DownloadSucceed.class);
            if (proxy.isSupported) {
                return (State.DownloadSucceed) proxy.result;
            }
            return StateHolder.downloadSucceed$delegate.getValue();
        }

        public final State.Unzipping getUnzipping() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58819, new Class[0], State.Unzipping.class);
            if (proxy.isSupported) {
                return (State.Unzipping) proxy.result;
            }
            return StateHolder.unzipping$delegate.getValue();
        }

        public final State.UnzipFailed getUnzipFailed() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58820, new Class[0], State.UnzipFailed.class);
            if (proxy.isSupported) {
                return (State.UnzipFailed) proxy.result;
            }
            return StateHolder.unzipFailed$delegate.getValue();
        }

        public final State.UnzipSuccess getUnzipSuccess() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58821, new Class[0], State.UnzipSuccess.class);
            if (proxy.isSupported) {
                return (State.UnzipSuccess) proxy.result;
            }
            return StateHolder.unzipSuccess$delegate.getValue();
        }

        public final State.Success getSuccess() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58822, new Class[0], State.Success.class);
            if (proxy.isSupported) {
                return (State.Success) proxy.result;
            }
            // Last of the nine getters; each reads only its own delegate, so building one state
            // never forces the others.
            return StateHolder.success$delegate.getValue();
        }
    }
}
