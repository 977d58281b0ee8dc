/*
 * Handles the parsed outline of the request. It reports to LoadStatusReporter with an empty code,
 * then either stores and forwards the outline or turns a null result into a failure. Both
 * callbacks come from StudyRepository.requestOutline.
 */
package com.syronix.yike.study.tab.model.remote;

import com.baidu.homework.common.net.NetError2;
import com.syronix.airclass.mvvm.viewmodel.ViewModelRequestKt;
import com.syronix.yike.study.stats.LoadStatusReporter;
import com.syronix.yike.study.tab.model.StudyGTC2Outline;
import com.syronix.yike.study.tab.model.local.StudyGTCDataCenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OutlineSuccessCallback extends Lambda<Unit> implements Function1<StudyGTC2Outline, Unit> {

    final Function1<NetError2, Unit> $fail;

    final Function1<StudyGTC2Outline, Unit> $success;

    OutlineSuccessCallback(Function1<? super NetError2, Unit> fail, Function1<? super StudyGTC2Outline, Unit> success) {
        super(1);
        this.$fail = (Function1<NetError2, Unit>) fail;
        this.$success = (Function1<StudyGTC2Outline, Unit>) success;
    }

    @Override
    public Unit invoke(StudyGTC2Outline it) {

        // Calls the reporter's defaulted overload; mask 6 leaves the second and third arguments at
        // their default values.
        LoadStatusReporter.reportOutlineError$default(LoadStatusReporter.INSTANCE, "", null, null, 6, null);

        if (it != null) {
            Function1<StudyGTC2Outline, Unit> function1 = $success;
            // The outline is stored in the shared data center before success runs, so the callback
            // can already read getOutlineData and the default tab.
            StudyGTCDataCenter.Companion.getInstance().setOutlineData(it);
            function1.invoke(it);
        } else {
            // A null outline reaches fail as the result of noNetworkResult, so callers handle it
            // on the same path as a network error.
            $fail.invoke(ViewModelRequestKt.noNetworkResult());
        }

        return Unit.INSTANCE;
    }
}
