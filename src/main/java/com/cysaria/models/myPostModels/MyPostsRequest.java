/*
 * Carries the user id whose posts are requested; Gson serializes it as user_id.
 */
package com.cysaria.models.myPostModels;

import com.google.gson.annotations.SerializedName;

public class MyPostsRequest {
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
