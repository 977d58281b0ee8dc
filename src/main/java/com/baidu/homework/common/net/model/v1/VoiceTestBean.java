package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** A read-after-me exercise: the text to read, its kind and the exercise id. */
public class VoiceTestBean implements Serializable {
    private long exerciseId = 0;
    private String word = "";
    private int wordType = 0;

    public long getExerciseId() {
        return exerciseId;
    }

    public String getWord() {
        return word;
    }

    public int getWordType() {
        return wordType;
    }
}
