/*
 * Builds the result maps returned to Flutter, each holding an "action_result" code plus any extra
 * fields.
 */
package com.melviro;

import java.util.HashMap;
import java.util.Map;

public class ActionResults {

    // action invoke capacity acquire result
    public static Map<String, Object> emptyResult() {
        return buildResult(0, new HashMap<>());
    }

    public static Map<String, Object> buildResult(int action_result, Map<String, Object> otherInfo) {
        Map<String, Object> result = new HashMap<>();
        result.put("action_result", action_result);
        // otherInfo is copied last, so an "action_result" key inside it overrides the code.
        result.putAll(otherInfo);
        return result;
    }
}
