package com.baidu.homework.livecommon.model;

import java.util.List;

/**
 * A Chinese speech evaluation result as the engine reports it in JSON: the sentences recognised
 * so far, each a list of words with their scores.
 */
public class EvaluateInfo {
    public String id;
    public ResultDTO result;

    public String getId() {
        return id;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        /** The index of the sentence being read. */
        public int curIndex;
        public List<List<SenListDTO>> senList;

        public int getCurIndex() {
            return curIndex;
        }

        public List<List<SenListDTO>> getSenList() {
            return senList;
        }
    }

    /** One recognised word and its score; -1 when it is not scored yet. */
    public static class SenListDTO {
        public String word;
        public int score;

        public String getWord() {
            return word;
        }

        public int getScore() {
            return score;
        }
    }
}
