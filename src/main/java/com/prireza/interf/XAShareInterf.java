/*
 * Takes a share request as JSON, tagged by its channel flag.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * 分享接口
 */
public interface XAShareInterf {
    int getChannelFlag();

    void share(JSONObject sJson);
}
