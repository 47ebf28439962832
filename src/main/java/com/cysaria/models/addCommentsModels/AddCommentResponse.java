/*
 * Reply with a response code and description, both kept as strings and exposed through getters
 * only.
 */
package com.cysaria.models.addCommentsModels;

import com.google.gson.annotations.SerializedName;

public class AddCommentResponse {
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
