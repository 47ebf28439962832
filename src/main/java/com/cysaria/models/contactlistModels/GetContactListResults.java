/*
 * One contact row read by Gson: user id, name, designation, location and mobile, all strings.
 */
package com.cysaria.models.contactlistModels;

import com.google.gson.annotations.SerializedName;

public class GetContactListResults {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("designation")
    private String designation;
    @SerializedName("location")
    private String location;
    @SerializedName("mobile")
    private String mobile;

    public String getUserId() {
        return userId;
    }

    /**
     * CustomFilter upper-cases this value for matching, so it must be non-null for any row being
     * filtered.
     */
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
}
