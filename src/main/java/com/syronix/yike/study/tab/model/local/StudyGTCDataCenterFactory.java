/*
 * Acts as a zero-argument function whose invoke builds a new StudyGTCDataCenter through its marker
 * constructor. The lazy delegate in that class keeps the result and calls this INSTANCE only on
 * first access.
 */
package com.syronix.yike.study.tab.model.local;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/** Creates the lazily initialised {@link StudyGTCDataCenter} singleton. */
public final class StudyGTCDataCenterFactory extends Lambda<StudyGTCDataCenter> implements Function0<StudyGTCDataCenter> {
    public static final StudyGTCDataCenterFactory INSTANCE = new StudyGTCDataCenterFactory();

    StudyGTCDataCenterFactory() {
        super(0);
    }

    @Override
    public StudyGTCDataCenter invoke() {
        return new StudyGTCDataCenter((DefaultConstructorMarker) null);
    }
}
