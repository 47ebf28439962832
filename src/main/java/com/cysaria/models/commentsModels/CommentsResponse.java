/*
 * Reply for one post and its comments. It carries a status pair, the post's own details, and a
 * results list of CommentsResults. Gson fills every field from the matching snake_case key; a key
 * missing from the reply leaves its field null.
 */
package com.cysaria.models.commentsModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;
    @SerializedName("posted_by")
    private String postedBy;
    @SerializedName("designation")
    private String designation;
    @SerializedName("location")
    private String location;
    /**
     * The comment count arrives as a string and must be parsed before any arithmetic.
     */
    @SerializedName("total_comments")
    private String totalComments;
    /**
     * The time is split into six separate string parts, years down to seconds, and the caller has
     * to combine them.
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
    @SerializedName("post_description")
    private String postDescription;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("post_image")
    private String postImage;
    /**
     * Null, not empty, when the reply has no results key.
     */
    @SerializedName("results")
    private List<CommentsResults> results;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getDesignation() {
        return designation;
    }

    public String getLocation() {
        return location;
    }

    public String getTotalComments() {
        return totalComments;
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

    public String getPostDescription() {
        return postDescription;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getPostImage() {
        return postImage;
    }

    public List<CommentsResults> getResults() {
        return results;
    }
}
