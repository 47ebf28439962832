/*
 * Reply status: response_code and description read by Gson into strings.
 */
package com.cysaria.models.addVideos;

import com.google.gson.annotations.SerializedName;

public class AddVideosResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }
}
