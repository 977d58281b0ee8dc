/*
 * Holds one filter's settings: a sign, a tag, a custom tag, keywords and a words flag, all fixed
 * at construction, plus an extra text that alone can be changed later. The no-arg constructor
 * gives sign -1, tag 1 and empty strings, with extraText null and isWords false.
 */
package com.work.debugplugin.core.popup.filter;

public class FilterBean {
    private int sign = -1;
    private int tag = 1;
    private String customTag = "";
    private String keyWords = "";
    private String extraText;
    private boolean isWords;

    public FilterBean() {
    }

    public FilterBean(int sign, int tag, String customTag, String keyWords, boolean isWords) {
        this.sign = sign;
        this.tag = tag;
        this.customTag = customTag;
        this.keyWords = keyWords;
        this.isWords = isWords;
    }

    public int getSign() {
        return sign;
    }

    public int getTag() {
        return tag;
    }

    public String getCustomTag() {
        return customTag;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }


    /**
     * Leaves out extraText, while isWords appears here even though it has no getter.
     */
    @Override
    public String toString() {
        return "FilterBean{" +
                "sign=" + sign +
                ", tag=" + tag +
                ", customTag='" + customTag + '\'' +
                ", keyWords='" + keyWords + '\'' +
                ", isWords=" + isWords +
                '}';
    }
}
