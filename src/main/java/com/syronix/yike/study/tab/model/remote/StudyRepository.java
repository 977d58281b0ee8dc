/*
 * Starts the outline request through the shared NetworkRepository and sends its result to the
 * caller's callbacks, wrapped in OutlineSuccessCallback and OutlineFailCallback. The repository
 * keeps no state of its own. One instance is shared through a lazy delegate backed by
 * StudyRepositoryFactory, and both getInstance and Companion.getInstance return it.
 */
package com.syronix.yike.study.tab.model.remote;

import com.baidu.homework.common.net.NetError2;
import com.syronix.airclass.mvvm.repository.NetworkRepository;
import com.syronix.yike.study.stats.LoadStatusReporter;
import com.syronix.yike.study.tab.model.StudyGTC2Outline;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StudyRepository {

    public final NetError2 requestOutline(Function1<? super StudyGTC2Outline, Unit> success, Function1<? super NetError2, Unit> fail) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        // Mask 8 leaves the fourth argument at its default. A non-null return is an error handed
        // back directly by the request call, and it is handled below in addition to the callbacks.
        NetError2 error = NetworkRepository.request$default(NetworkRepository.Companion.getInstance(), StudyGTC2Outline.Input.buildInput(), new OutlineSuccessCallback(fail, success), new OutlineFailCallback(fail), null, 8, null);
        // With no returned error, the report gets an empty code, as in the success callback. A
        // returned error goes straight to fail and is also returned to the caller.
        if (error == null) {
            LoadStatusReporter.reportOutlineError$default(LoadStatusReporter.INSTANCE, "", null, null, 6, null);
        }
        if (error != null) {
            fail.invoke(error);
        }
        return error;
    }


    public static final Companion Companion = new Companion(null);

    private static final Lazy<StudyRepository> instanceDelegate = LazyKt.lazy(StudyRepositoryFactory.INSTANCE);

    /**
     * Reads the same delegate as Companion.getInstance, so both give one instance.
     */
    public static StudyRepository getInstance() {
        return instanceDelegate.getValue();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final StudyRepository getInstance() {
            return instanceDelegate.getValue();
        }
    }
}
