/*
 * Carries one answer-on-wall signal as a mutable holder. The no-argument constructor leaves every
 * field at its declared default, while the long constructor takes all ten values plus a bit mask
 * that sends chosen ones back to defaults. Handlers then read and change the action, page,
 * answers, selected student and rotation through the accessors, and the lists and map they pass in
 * are stored as given.
 */
package com.dradenor.yike.mvp.plugin.onwall;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * What one answer-on-wall signal says (its action "a" and its data "p"): the answers that the
 * start puts on the wall, the wall's page, and the student the teacher selects or turns.
 */
public class AnswerOnWallData {
    /**
     * Starts empty rather than null, so comparing it with an action string works on an object from
     * the no-argument constructor; setAction can still store null.
     */
    private String action = "";
    private int answer_current_page;
    private List<AnswerOnWallItem> answer_list;
    /**
     * Answers keyed by studentUid; as a LinkedHashMap it iterates in insertion order.
     */
    private LinkedHashMap<Long, AnswerOnWallItem> answerMap;
    private String answer_title;
    private int answer_total_page;
    private String answer_tip;
    private int answer_page_size;
    private long studentUid;
    private String rotate = "";

    public AnswerOnWallData() {
    }

    /** The callers' form: each bit of defaults (1 for action ... 512 for rotate) keeps that value's default. */
    public AnswerOnWallData(String action, int answer_current_page, List<AnswerOnWallItem> answer_list,
                            LinkedHashMap<Long, AnswerOnWallItem> answerMap, String answer_title, int answer_total_page,
                            String answer_tip, int answer_page_size, long studentUid, String rotate, int defaults, Object unused) {
        // A set bit gives that field its default, a cleared bit keeps the argument: defaults = 5
        // (1 + 4) yields action "" and a null answer_list with the other eight fields taken from
        // the arguments, and defaults = 0 keeps all ten.
        this.action = (defaults & 1) != 0 ? "" : action;
        this.answer_current_page = (defaults & 2) != 0 ? 0 : answer_current_page;
        this.answer_list = (defaults & 4) != 0 ? null : answer_list;
        this.answerMap = (defaults & 8) != 0 ? null : answerMap;
        this.answer_title = (defaults & 16) != 0 ? null : answer_title;
        this.answer_total_page = (defaults & 32) != 0 ? 0 : answer_total_page;
        this.answer_tip = (defaults & 64) != 0 ? null : answer_tip;
        this.answer_page_size = (defaults & 128) != 0 ? 0 : answer_page_size;
        this.studentUid = (defaults & 256) != 0 ? 0 : studentUid;
        this.rotate = (defaults & 512) != 0 ? "" : rotate;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getAnswer_current_page() {
        return answer_current_page;
    }

    public void setAnswer_current_page(int answer_current_page) {
        this.answer_current_page = answer_current_page;
    }

    public List<AnswerOnWallItem> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<AnswerOnWallItem> answer_list) {
        this.answer_list = answer_list;
    }

    public LinkedHashMap<Long, AnswerOnWallItem> getAnswerMap() {
        return answerMap;
    }

    public void setAnswerMap(LinkedHashMap<Long, AnswerOnWallItem> answerMap) {
        this.answerMap = answerMap;
    }

    /**
     * There is no setter, so this is nonzero only when the long constructor set it.
     */
    public int getAnswer_page_size() {
        return answer_page_size;
    }

    public long getStudentUid() {
        return studentUid;
    }

    public void setStudentUid(long studentUid) {
        this.studentUid = studentUid;
    }

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }
}
