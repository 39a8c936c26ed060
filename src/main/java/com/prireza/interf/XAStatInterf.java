/*
 * Same inited and init pattern as the login contract, plus lifecycle codes and JSON event uploads.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * 统计渠道接口
 */
public interface XAStatInterf {
    boolean inited();

    boolean initParams(JSONObject sJson);

    void init(JSONObject sJson);

    void lifeCycle(int status);

    void upload(JSONObject sJson);
}
