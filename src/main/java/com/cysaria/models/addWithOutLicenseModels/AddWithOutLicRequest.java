/*
 * Write-only request body with the same keys as AddDrunkenFormRequest. It holds seven single
 * strings for user, place, date, hours, city and recipient, and six string lists for driver,
 * owner, vehicle, vc number, picture and picture data. Gson names each field from its annotation,
 * so renaming a Java field does not change the body.
 */
package com.cysaria.models.addWithOutLicenseModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddWithOutLicRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("location")
    private String location;
    @SerializedName("date")
    private String date;
    @SerializedName("from_hrs")
    private String fromHrs;
    @SerializedName("to_hrs")
    private String toHrs;
    @SerializedName("city")
    private String city;
    /**
     * Every field starts null; Gson by default leaves out any key whose setter was never called.
     */
    @SerializedName("submitted_to")
    private String submittedTo;
    @SerializedName("driver_details")
    private ArrayList<String> driverDetails;
    @SerializedName("owner_details")
    private ArrayList<String> ownerDetails;
    @SerializedName("vehicle_number")
    private ArrayList<String> vehicleNumber;
    @SerializedName("vc_number")
    private ArrayList<String> vcNumber;
    @SerializedName("picture")
    private ArrayList<String> picture;
    @SerializedName("picture_data")
    private ArrayList<String> pictureData;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromHrs(String fromHrs) {
        this.fromHrs = fromHrs;
    }

    public void setToHrs(String toHrs) {
        this.toHrs = toHrs;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSubmittedTo(String submittedTo) {
        this.submittedTo = submittedTo;
    }

    /**
     * The list setters keep the caller's list object, so later edits to it before sending change
     * the body.
     */
    public void setDriverDetails(ArrayList<String> driverDetails) {
        this.driverDetails = driverDetails;
    }

    public void setOwnerDetails(ArrayList<String> ownerDetails) {
        this.ownerDetails = ownerDetails;
    }

    public void setVehicleNumber(ArrayList<String> vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVcNumber(ArrayList<String> vcNumber) {
        this.vcNumber = vcNumber;
    }

    public void setPicture(ArrayList<String> picture) {
        this.picture = picture;
    }

    public void setPictureData(ArrayList<String> pictureData) {
        this.pictureData = pictureData;
    }
}
