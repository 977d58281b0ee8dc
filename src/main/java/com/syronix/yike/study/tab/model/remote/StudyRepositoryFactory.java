/*
 * Gives the lazy delegate of StudyRepository its initializer: a zero-argument function whose
 * invoke returns a new StudyRepository, run only when the delegate first needs a value.
 */
package com.syronix.yike.study.tab.model.remote;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Creates the lazily initialised {@link StudyRepository} singleton. */
public final class StudyRepositoryFactory extends Lambda<StudyRepository> implements Function0<StudyRepository> {
    public static final StudyRepositoryFactory INSTANCE = new StudyRepositoryFactory();

    StudyRepositoryFactory() {
        super(0);
    }

    @Override
    public StudyRepository invoke() {
        return new StudyRepository();
    }
}
