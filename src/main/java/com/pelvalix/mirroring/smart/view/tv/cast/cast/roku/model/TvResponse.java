/*
 * Models one device message for Gson, with a setter and getter pair for each field and a toString
 * that lists every field under the label "RequestResponse".
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.roku.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * One device message. SerializedName maps the hyphenated keys. Every field except statusMsg starts as
 * "", so those getters return non-null unless a setter is given null. statusMsg has no default and
 * may be null.
 */
public final class TvResponse {
    /**
     * Gson builds this class through its implicit no-argument constructor, so the "" initialisers
     * run first and any key missing from the message keeps "". A key sent as an explicit JSON null
     * overwrites the default with null.
     */
    private String notify = "";
    private String response = "";
    @SerializedName("content-data") private String contentData = "";
    @SerializedName("response-id") private String responseId = "";
    private String status = "";
    @SerializedName("status-msg") private String statusMsg;

    @NonNull
    @Override
    public String toString() {
        // A null statusMsg is printed as the text null between the quotes.
        return "RequestResponse{" +
                "notify='" + notify + '\'' +
                ", response='" + response + '\'' +
                ", contentData='" + contentData + '\'' +
                ", responseId='" + responseId + '\'' +
                ", status='" + status + '\'' +
                ", statusMsg='" + statusMsg + '\'' +
                '}';
    }

    public final String getContentData() {
        return contentData;
    }

    public final void setContentData(@NonNull String contentData) {
        this.contentData = contentData;
    }

    public final String getNotify() {
        return notify;
    }

    public final void setNotify(@NonNull String notify) {
        this.notify = notify;
    }

    public final String getResponse() {
        return response;
    }

    public final void setResponse(@NonNull String response) {
        this.response = response;
    }

    public final String getResponseId() {
        return responseId;
    }

    public final void setResponseId(@NonNull String responseId) {
        this.responseId = responseId;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(@NonNull String status) {
        this.status = status;
    }

    public final String getStatusMsg() {
        return statusMsg;
    }

    /**
     * Unlike the other setters, this one is not annotated, because statusMsg is allowed to be
     * null.
     */
    public final void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
