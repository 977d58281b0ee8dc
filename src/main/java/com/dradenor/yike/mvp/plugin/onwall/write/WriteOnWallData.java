package com.dradenor.yike.mvp.plugin.onwall.write;

/**
 * What the on-wall writing signal opens: which page puts the pad on the wall (the in-class quiz or
 * the interaction's result) and whether the student answers with a picture (1).
 */
public class WriteOnWallData {
    public static final String UI_QUIZ_IN_CLASS = "quiz-in-class";
    public static final String UI_HD_RESULT_UI = "hd-result-ui";

    private int picture;
    private String uiType = "";

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
