package com.dradenor.voice.v1.evaluate.model_net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One scored hypothesis of an evaluation, as the evaluation server sends it: its status, the
 * score, the uploaded audio's URL and storage id, and the per-word results.
 */
public class Hypotheses implements Serializable {
    private int status;
    private double score;
    private String audio_url = "";
    private String bos_id = "";
    private List<Object> wordList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public double getScore() {
        return score;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getBos_id() {
        return bos_id;
    }

    public List<Object> getWordList() {
        return wordList;
    }

    @Override
    public String toString() {
        return "Hypotheses{status=" + status + ", score=" + score + ", audio_url='" + audio_url
                + "', bos_id='" + bos_id + "', wordList=" + wordList + '}';
    }
}
