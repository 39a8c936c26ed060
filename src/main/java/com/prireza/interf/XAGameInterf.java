/*
 * Reports whether it is inited; takes JSON for init, login and user info, plus logout, exit and
 * lifecycle codes.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * 登陆渠道接口
 */
public interface XAGameInterf {
    boolean inited();

    boolean initParams(JSONObject sJson);

    void init(JSONObject sJson);

    void login(JSONObject sJson);

    void logout();

    void exit();

    void lifeCycle(int status);

    void upUserInfo(JSONObject sJson);
}
