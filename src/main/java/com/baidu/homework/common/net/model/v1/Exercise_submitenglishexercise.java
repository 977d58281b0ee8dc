/*
 * Builds the submission of an English exercise answer for a lesson and reads back the earned
 * score. buildInput copies all six values into the Input. getParams puts them into a map under the
 * same names, with the number fields boxed.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Submits the answer of an English exercise (a matching exercise is type 4); the reply carries the score that it earned. */
public class Exercise_submitenglishexercise implements Serializable {
    /**
     * Starts as a ScoreInfo with score 0, so it is never null before a reply fills it.
     */
    public ScoreInfo scoreInfo = new ScoreInfo();

    public static class ScoreInfo implements Serializable {
        public int score = 0;
    }

    public static class Input extends InputBase {
        public long lessonId;
        public int type;
        public String result;
        public int costTime;
        public int isTimeout;
        public int isRetry;

        private Input(long lessonId, int type, String result, int costTime, int isTimeout, int isRetry) {
            this.__aClass = Exercise_submitenglishexercise.class;
            this.__url = "/course/exercise/submitenglishexercise";
            this.__method = 1;
            this.lessonId = lessonId;
            this.type = type;
            this.result = result;
            this.costTime = costTime;
            this.isTimeout = isTimeout;
            this.isRetry = isRetry;
        }

        public static Input buildInput(long lessonId, int type, String result, int costTime, int isTimeout, int isRetry) {
            return new Input(lessonId, type, result, costTime, isTimeout, isRetry);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("type", type);
            // result goes as the caller's string, unchanged. costTime, isTimeout and isRetry are
            // plain ints with no range check here; for example, a costTime of 0 is sent as 0.
            params.put("result", result);
            params.put("costTime", costTime);
            params.put("isTimeout", isTimeout);
            params.put("isRetry", isRetry);
            return params;
        }
    }
}
