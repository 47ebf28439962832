/*
 * One comment row inside CommentsResponse.results. It holds the commenter's name, designation,
 * location and picture, the comment text, and a time split into six string parts.
 */
package com.cysaria.models.commentsModels;

import com.google.gson.annotations.SerializedName;

public class CommentsResults {
    @SerializedName("name")
    private String name;
    @SerializedName("designation")
    private String designation;
    @SerializedName("location")
    private String location;
    @SerializedName("comment")
    private String comment;
    /**
     * Like the post's time in CommentsResponse, these six parts stay strings; nothing here
     * converts or joins them.
     */
    @SerializedName("years")
    private String years;
    @SerializedName("months")
    private String months;
    @SerializedName("days")
    private String days;
    @SerializedName("hours")
    private String hours;
    @SerializedName("minutes")
    private String minutes;
    @SerializedName("seconds")
    private String seconds;
    @SerializedName("profile_pic")
    private String profilePic;

    /**
     * Getters only: the row is read from JSON and never changed in Java.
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

    public String getComment() {
        return comment;
    }

    public String getYears() {
        return years;
    }

    public String getMonths() {
        return months;
    }

    public String getDays() {
        return days;
    }

    public String getHours() {
        return hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
