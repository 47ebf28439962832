/*
 * One photo entry read from JSON, holding an id, photo, date and description. It also has a
 * checked flag, the only field with a setter.
 */
package com.cysaria.models.eventDetailsModels;

import com.google.gson.annotations.SerializedName;

public class EventDetailsPhotos {
    @SerializedName("photo_id")
    private String photoId;
    @SerializedName("photo")
    private String photo;
    @SerializedName("date")
    private String date;
    @SerializedName("description")
    private String description;
    /**
     * A boolean, so it reads false when the JSON has no checked key.
     */
    @SerializedName("checked")
    private boolean checked;

    public String getPhotoId() {
        return photoId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
