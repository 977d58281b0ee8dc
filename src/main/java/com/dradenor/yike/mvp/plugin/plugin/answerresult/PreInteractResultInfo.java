package com.dradenor.yike.mvp.plugin.plugin.answerresult;

/** The result of an answer checked before class (the pre-class exercise). */
public class PreInteractResultInfo {
    /** 1: right; anything else: wrong. */
    public int isCorrect;
}
