/*
 * Holds the notify value and challenge string of a connect message as Gson-mapped fields.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.roku.model;

import com.google.gson.annotations.SerializedName;

public class WsConnectResponse {

    private String notify;
    @SerializedName("param-challenge")
    private String paramChallenge;

    /**
     * timestamp has only private accessors, so code outside this class can reach it only through
     * Gson's reflective field mapping.
     */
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
