/*
 * Answers a JSON call with a string, tagged by its channel flag.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * 与渠道无关的接口调用
 */
public interface XACallFuncInterf {
    int getChannelFlag();

    String callFunc(JSONObject sJson);
}
