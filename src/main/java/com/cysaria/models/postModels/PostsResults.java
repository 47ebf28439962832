/*
 * Describes one post in a feed reply, read by Gson. It carries the post id and the author's user
 * id, name, designation, location and profile picture. It also carries the post text and image,
 * the comment count, and the post's age split into time units. Every value is a string, the class
 * exposes getters only, and GroupPostResponse returns a list of these.
 */
package com.cysaria.models.postModels;

import com.google.gson.annotations.SerializedName;

public class PostsResults {
    @SerializedName("post_id")
    private String postId;
    /**
     * The JSON key user_id maps to a field named userIdOfUser, so the getter is getUserIdOfUser;
     * renaming the field keeps the key as long as the annotation stays.
     */
    @SerializedName("user_id")
    private String userIdOfUser;
    @SerializedName("name")
    private String name;
    @SerializedName("designation")
    private String designation;
    @SerializedName("location")
    private String location;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("description")
    private String description;
    @SerializedName("post_image")
    private String postImage;
    /**
     * The comment count is a string, so sorting or doing arithmetic on it needs parsing first.
     */
    @SerializedName("no_of_comments")
    private String noOfComments;
    /**
     * Unlike MyPostsResults, this class has no days_before_date field; only the six separate units
     * are read.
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

    public String getPostId() {
        return postId;
    }

    public String getUserIdOfUser() {
        return userIdOfUser;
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

    public String getProfilePic() {
        return profilePic;
    }

    public String getDescription() {
        return description;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getNoOfComments() {
        return noOfComments;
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
}
