/*
 * Carries a batch of images for Gson to serialize: the picture_data and picture lists, plus the
 * user_id they belong to, with plain getters and setters.
 */
package com.cysaria.models.addImages;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddImageRequest {
    @SerializedName("picture_data")
    private ArrayList<String> pictureData;
    /**
     * The Java field pictureName is sent under the key picture, so renaming the field leaves the
     * JSON key unchanged.
     */
    @SerializedName("picture")
    private ArrayList<String> pictureName;
    @SerializedName("user_id")
    private String userId;

    public ArrayList<String> getPictureData() {
        return pictureData;
    }

    public void setPictureData(ArrayList<String> pictureData) {
        this.pictureData = pictureData;
    }

    public ArrayList<String> getPictureName() {
        return pictureName;
    }

    public void setPictureName(ArrayList<String> pictureName) {
        this.pictureName = pictureName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
