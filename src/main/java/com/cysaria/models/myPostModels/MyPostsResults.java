/*
 * Describes one post read by Gson: its description, image, comment count and how long ago it was
 * made. Every field, the counts included, is a string, so numeric use needs parsing by the caller.
 * FullProfileScrolling shows a list of these through SingleUserPostsAdapter.
 */
package com.cysaria.models.myPostModels;

import com.google.gson.annotations.SerializedName;

public class MyPostsResults {
    @SerializedName("description")
    private String description;
    @SerializedName("post_image")
    private String postImage;
    @SerializedName("no_of_comments")
    private String noOfComments;
    @SerializedName("days_before_date")
    private String daysBeforeDate;
    /**
     * The age arrives split into separate years, months, days, hours, minutes and seconds strings
     * next to days_before_date, and this class combines none of them.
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

    public String getDescription() {
        return description;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getNoOfComments() {
        return noOfComments;
    }

    public String getDaysBeforeDate() {
        return daysBeforeDate;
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
