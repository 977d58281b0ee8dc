package com.syronix.airclass.live.plugin.intelligentconcern.model;

/**
 * The student's answer to one exercise of a lesson: status 1 is no answer, 2 wrong, 3 right; time
 * is what the answer took (seconds). isDifficult is 1 when the exercise was marked hard, 0 when
 * marked easy, -1 when not marked.
 */
public class ExerciseAnswer {
    public int exerciseId;
    public int status;
    public int time;
    public int isDifficult = -1;

    /** Takes the result of a new answer to the same exercise; its mark of difficulty stays. */
    public void setAnswer(ExerciseAnswer answer) {
        status = answer.status;
        time = answer.time;
    }

    @Override
    public String toString() {
        return "ExerciseAnswer{exerciseId=" + exerciseId + ", status=" + status + ", time=" + time
                + ", isDifficult=" + isDifficult + "}";
    }
}
