/*
 * Carries one group id, which Gson serializes as group_id in a request body.
 */
package com.cysaria.models.groupPostsModels;

import com.google.gson.annotations.SerializedName;

public class GroupPostRequest {
    @SerializedName("group_id")
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
