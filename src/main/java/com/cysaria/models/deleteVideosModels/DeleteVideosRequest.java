/*
 * Request body naming a user and a list of video ids, written as a JSON array under video_ids.
 */
package com.cysaria.models.deleteVideosModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeleteVideosRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("video_ids")
    private ArrayList<String> videoIds;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoIds(ArrayList<String> videoIds) {
        this.videoIds = videoIds;
    }
}
