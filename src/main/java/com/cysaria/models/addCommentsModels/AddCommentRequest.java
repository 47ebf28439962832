/*
 * Request body for adding a comment; Gson writes comment, post_id and user_id, and by default
 * omits any that were left null.
 */
package com.cysaria.models.addCommentsModels;

import com.google.gson.annotations.SerializedName;

public class AddCommentRequest {
    @SerializedName("comment")
    private String comment;
    @SerializedName("post_id")
    private String postId;
    @SerializedName("user_id")
    private String userId;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
