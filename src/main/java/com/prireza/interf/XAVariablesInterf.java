/*
 * Answers a JSON query with a string value, tagged by its channel flag.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * 渠道变量接口
 */
public interface XAVariablesInterf {
    int getChannelFlag();

    String getVariable(JSONObject sJson);
}
