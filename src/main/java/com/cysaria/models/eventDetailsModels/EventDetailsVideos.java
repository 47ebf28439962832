/*
 * Describes one video entry of an event-details reply, read by Gson from the youtube_id,
 * youtube_url and title keys. The checked flag is the only field with a setter, so a caller can
 * toggle it after parsing; it is false when the key is absent.
 */
package com.cysaria.models.eventDetailsModels;

import com.google.gson.annotations.SerializedName;

public class EventDetailsVideos {
    @SerializedName("youtube_id")
    private String youtubeId;
    @SerializedName("youtube_url")
    private String youtubeUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("checked")
    private boolean checked;

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
