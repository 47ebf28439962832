/*
 * Request body giving a user id, an image count and a list of descriptions.
 */
package com.cysaria.models.addImages;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddMultipleImagesRequest {
    /**
     * The count is set on its own; nothing here derives it from the description list's size.
     */
    @SerializedName("images_count")
    private int imagesCount;
    @SerializedName("description")
    private ArrayList<String> description;
    @SerializedName("user_id")
    private String userId;

    public void setImagesCount(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public void setDescription(ArrayList<String> description) {
        this.description = description;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
