package com.pelvalix.mirroring.smart.view.tv.cast.cast.roku.model;

import com.pelvalix.mirroring.smart.view.tv.cast.JsonName;

/**
 * Connection message carrying the challenge under "param-challenge". The timestamp accessors are
 * private, so other classes cannot read it.
 */
public class WsConnectResponse {

    private String notify;
    @JsonName("param-challenge")
    private String paramChallenge;

    private String timestamp;

    private String getTimestamp() {
        return timestamp;
    }

    private void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNotify() {
        return notify;
    }

    public String getParamChallenge() {
        return paramChallenge;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setParamChallenge(String paramChallenge) {
        this.paramChallenge = paramChallenge;
    }
}
