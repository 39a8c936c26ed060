/*
 * Beside the init pattern, takes JSON through workParams with a boolean answer, and has an
 * argument-less work().
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * 支付渠道接口
 */
public interface XAWorkInterf {
    boolean inited();

    boolean initParams(JSONObject sJson);

    void init(JSONObject sJson);

    boolean workParams(JSONObject sJson);

    void work();
}
