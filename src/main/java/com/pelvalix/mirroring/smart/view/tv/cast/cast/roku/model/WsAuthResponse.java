/*
 * Holds the four strings of an authentication reply, filled by Gson from the device's message; the
 * class does no checking or conversion of its own.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.roku.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an authentication request; "response-id" and "status-msg" keys map via SerializedName. Any
 * field missing from the message stays null.
 */
public class WsAuthResponse {
    /**
     * response and status have no annotation, so their JSON keys are the field names themselves.
     */
    private String response;

    @SerializedName("response-id")
    private String responseId;

    private String status;

    @SerializedName("status-msg")
    private String statusMsg;

    public String getResponse() {
        return response;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
