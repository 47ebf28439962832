/*
 * Holds a group-posts reply read from JSON: a string response code and description, plus a results
 * list of the PostsResults entries defined in postModels. It exposes getters only.
 */
package com.cysaria.models.groupPostsModels;

import com.cysaria.models.postModels.PostsResults;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupPostResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;
    @SerializedName("results")
    private List<PostsResults> results;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public List<PostsResults> getResults() {
        return results;
    }
}
