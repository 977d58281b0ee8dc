package com.syronix.airclass.grade;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A grade as the grade pickers hold it: its id and the education system it belongs to. */
public class GradeSimple {
    private long gradeId;
    private String eduSystem;

    public GradeSimple(long gradeId, String eduSystem) {
        this.gradeId = gradeId;
        this.eduSystem = eduSystem;
    }

    /** Leaves out the values whose bit is set in mask (1: grade id 0, 2: empty education system). */
    public GradeSimple(long gradeId, String eduSystem, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : gradeId, (mask & 2) != 0 ? "" : eduSystem);
    }

    public GradeSimple() {
        this(0L, "");
    }

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public String getEduSystem() {
        return eduSystem;
    }

    public void setEduSystem(String eduSystem) {
        this.eduSystem = eduSystem;
    }
}
