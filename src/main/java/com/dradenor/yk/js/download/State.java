/*
 * Marks the stage a download is in as one of ten nested subclasses that differ only in type, each
 * carrying a mutable Progress. A new state starts with Progress(0, 0, false), and copyBySocket or
 * the setter swap in the progress a caller reports. Callers tell stages apart by subclass, since
 * State itself holds nothing else.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class State {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference: the Progress passed in is stored as is, so later changes to that object
     * show through this state.
     */
    private Progress progress;

    private State() {
        // Mask 7 makes every argument a default, so the values passed here are ignored.
        this.progress = new Progress(0L,0L,false,7,(DefaultConstructorMarker)null);
    }

    public final Progress getProgress() {
        return this.progress;
    }

    public final void setProgress$lib_yk_jssdk_airclassRelease(Progress progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 58811, new Class[]{Progress.class}, Void.TYPE).isSupported) {
            return;
        }

        this.progress = progress;
    }

    /** Hands this same state on with the given progress, as the task's listener reports it. */
    public final State copyBySocket(Progress progress) {
        // Changes this instance and returns it rather than building a new one, so a caller holding
        // the old reference sees the new progress too.
        this.progress = progress;
        return this;
    }

    /**
     * Public constructor through which each nested subclass reaches the private one.
     */
    public State(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    /**
     * None, like every stage below, adds no fields or methods; only its class tells it apart.
     */
    public static final class None extends State {
        public None() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Waiting extends State {
        public Waiting() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Downloading extends State {
        public Downloading() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Stopped extends State {
        public Stopped() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Failed extends State {
        public Failed() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class DownloadSucceed extends State {
        public DownloadSucceed() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Unzipping extends State {
        public Unzipping() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class UnzipFailed extends State {
        public UnzipFailed() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class UnzipSuccess extends State {
        public UnzipSuccess() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Success extends State {
        public Success() {
            super((DefaultConstructorMarker)null);
        }
    }
}
