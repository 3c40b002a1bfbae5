package com.elberel._3rdsdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** What the order server hands back to the game with a paid order; encode() gives it as JSON text. */
public class CallBackData
{
    public String callBackInfo;
    public String channelId;
    public String gameName;
    public String sdkCallBack;
    public int ver;

    /**
     * Gives one JSON object with the keys ver, gameName, channelId, sdkCallBack and callBackInfo.
     * ver is written as a number.
     */
    public String encode()
    {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("ver", ver);
        fields.put("gameName", gameName);
        fields.put("channelId", channelId);
        fields.put("sdkCallBack", sdkCallBack);
        fields.put("callBackInfo", callBackInfo);
        return new JSONObject(fields).toString();
    }
}
