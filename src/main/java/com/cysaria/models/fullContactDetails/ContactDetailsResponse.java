/*
 * Holds a contact-details reply that Gson fills from JSON: a string response code and description,
 * then the name, designation, location, mobile and profile_pic of one user. FullProfileScrolling
 * reads the profile fields only when the code equals "200", and it loads profilePic with Picasso
 * only when that value is neither null nor empty.
 */
package com.cysaria.models.fullContactDetails;

import com.google.gson.annotations.SerializedName;

public class ContactDetailsResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;
    @SerializedName("name")
    private String name;
    @SerializedName("designation")
    private String designation;
    @SerializedName("location")
    private String location;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("profile_pic")
    private String profilePic;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
