/*
 * Carries the user id that Gson writes as user_id in a contact-details request body.
 */
package com.cysaria.models.fullContactDetails;

import com.google.gson.annotations.SerializedName;

public class ContactDetailsRequest {
    @SerializedName("user_id")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
