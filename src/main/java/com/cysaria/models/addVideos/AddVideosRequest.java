/*
 * Request body pairing a user id with two string lists, descriptions and video addresses, which
 * Gson writes as JSON arrays.
 */
package com.cysaria.models.addVideos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddVideosRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("description")
    private ArrayList<String> description;
    @SerializedName("video_url")
    private ArrayList<String> videoUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDescription(ArrayList<String> description) {
        this.description = description;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setVideoUrl(ArrayList<String> videoUrl) {
        this.videoUrl = videoUrl;
    }
}
