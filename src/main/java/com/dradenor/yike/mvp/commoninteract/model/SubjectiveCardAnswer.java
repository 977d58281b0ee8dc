package com.dradenor.yike.mvp.commoninteract.model;

/**
 * One answer of the subjective (photo or text) card as it is sent: the time taken in ms, the text
 * or the picture's address, and pic 1 for a photo, 0 for text.
 */
public class SubjectiveCardAnswer {
    private long duration;
    private String content;
    private int pic;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
