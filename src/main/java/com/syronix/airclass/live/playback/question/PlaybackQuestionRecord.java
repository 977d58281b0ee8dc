package com.syronix.airclass.live.playback.question;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The exercises of the playbacks that the student has finished in this run of the app. */
public class PlaybackQuestionRecord {
    public static final Set<Long> finishedExerciseIds = Collections.synchronizedSet(new HashSet<>());
}
