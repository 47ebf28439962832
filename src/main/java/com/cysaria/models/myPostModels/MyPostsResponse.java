/*
 * Holds a posts reply: a string response code and description plus the results list.
 * FullProfileScrolling copies that list into its adapter only when the code is "200".
 */
package com.cysaria.models.myPostModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPostsResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;
    @SerializedName("results")
    private List<MyPostsResults> results;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public List<MyPostsResults> getResults() {
        return results;
    }
}
