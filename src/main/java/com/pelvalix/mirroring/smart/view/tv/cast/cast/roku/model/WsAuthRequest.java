/*
 * Holds the three strings of an authentication request as plain getter and setter pairs for Gson
 * to convert.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.roku.model;

import com.google.gson.annotations.SerializedName;

/**
 * Authentication request; "param-response" and "request-id" keys map via SerializedName. Fields stay
 * null until set.
 */
public class WsAuthRequest {
    @SerializedName("param-response")
    private String paramResponse;

    /**
     * Has no annotation, so its JSON key is the field name "request".
     */
    private String request;

    @SerializedName("request-id")
    private String requestId;

    public String getParamResponse() {
        return paramResponse;
    }

    public String getRequest() {
        return request;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setParamResponse(String paramResponse) {
        this.paramResponse = paramResponse;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
