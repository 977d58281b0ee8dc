/*
 * Serializable holder pairing a biz string, a FeActionLog entry and extra JSON.
 */
package com.baidu.homework.action.feaction.log;

import java.io.Serializable;

import org.json.JSONObject;

public class FeActionEvent implements Serializable {
    public String biz;

    public FeActionLog data;

    public JSONObject extra;
}
