/*
 * Gson target for a reply holding a response code and a description, both strings.
 */
package com.cysaria.models;

import com.google.gson.annotations.SerializedName;

public class GlobalResponse {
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
