package com.syronix.airclass.live.plugin.questioncard.data;

/** The student's run of correct answers in the lesson, which the chat sends with each message. */
public class MultiCorrectData {
    public static int multiCorrectNum = 0;
}
