/*
 * Request body with a single key, post_id, set through its one setter.
 */
package com.cysaria.models.commentsModels;

import com.google.gson.annotations.SerializedName;

public class CommentsRequest {
    @SerializedName("post_id")
    private String postId;

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
