/*
 * Request body naming a user and the photo ids to act on, written as a JSON array under photo_ids.
 */
package com.cysaria.models.deletePhotoModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeletePhotoRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("photo_ids")
    private ArrayList<String> photoIds;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhotoIds(ArrayList<String> photoIds) {
        this.photoIds = photoIds;
    }
}
