/*
 * Holds an event-details reply that Gson fills from JSON: a response code and description kept as
 * strings, plus lists of photo and video entries. It has getters only, and a list stays null when
 * its key is absent from the reply.
 */
package com.cysaria.models.eventDetailsModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventDetailsResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;
    @SerializedName("photos")
    private List<EventDetailsPhotos> photos;
    @SerializedName("videos")
    private List<EventDetailsVideos> videos;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public List<EventDetailsPhotos> getPhotos() {
        return photos;
    }

    public List<EventDetailsVideos> getVideos() {
        return videos;
    }
}
