package com.dradenor.voice.v1.evaluate.news.config;

/** What the evaluation scores besides the whole: syllables and phoneme detection (0 off, 1 on). */
public class EvaluateConfig {
    private int syllable;
    private int phdet;

    public int getSyllable() {
        return syllable;
    }

    public void setSyllable(int syllable) {
        this.syllable = syllable;
    }

    public int getPhdet() {
        return phdet;
    }

    public void setPhdet(int phdet) {
        this.phdet = phdet;
    }
}
