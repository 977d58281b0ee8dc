/*
 * Wraps a caller's failure callback so that each network error is first reported to
 * LoadStatusReporter with its code and error info, then passed on unchanged. StudyRepository
 * installs it as the failure handler of the outline request.
 */
package com.syronix.yike.study.tab.model.remote;

import com.baidu.homework.common.net.NetError2;
import com.syronix.yike.study.stats.LoadStatusReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OutlineFailCallback extends Lambda<Unit> implements Function1<NetError2, Unit> {
    final  Function1<NetError2, Unit> fail;

    OutlineFailCallback(Function1<? super NetError2, Unit> fail) {
        super(1);
        this.fail = (Function1<NetError2, Unit>) fail;
    }

    public Unit invoke(NetError2 it) {
        // A null error fails here with Kotlin's null-parameter exception, before anything is
        // reported.
        Intrinsics.checkNotNullParameter(it, "");
        LoadStatusReporter.INSTANCE.reportOutlineError("2", String.valueOf(it.getErrorCode().getCode()), it.getErrorCode().getErrorInfo());
        fail.invoke(it);
        return Unit.INSTANCE;
    }
}
