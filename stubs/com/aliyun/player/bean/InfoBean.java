// Stand-in for the Aliyun player's InfoBean (no info events come without media).
package com.aliyun.player.bean;

public class InfoBean {
    private int code;
    private String extraMsg;
    private long extraValue;

    public int getCode() { return code; }
    public String getExtraMsg() { return extraMsg; }
    public long getExtraValue() { return extraValue; }
}
