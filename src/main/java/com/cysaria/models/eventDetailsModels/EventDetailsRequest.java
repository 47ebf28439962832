/*
 * Carries one event id, set through its only method and serialized by Gson under the JSON key
 * event_id.
 */
package com.cysaria.models.eventDetailsModels;

import com.google.gson.annotations.SerializedName;

public class EventDetailsRequest {
    @SerializedName("event_id")
    private String eventId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
