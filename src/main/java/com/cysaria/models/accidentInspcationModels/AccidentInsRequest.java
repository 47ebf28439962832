/*
 * Holds an accident inspection submission as plain strings and string lists, with matching getters
 * and setters and no other logic, so that Gson can turn it to and from JSON. Fields marked with
 * @SerializedName travel under the snake_case key in the annotation. The rest travel under their
 * own field names when Gson's default naming is in use. Callers fill the object through the
 * setters and pass it to Gson. Nothing here validates, parses or defaults a value, so any field
 * left unset stays null.
 */
package com.cysaria.models.accidentInspcationModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccidentInsRequest {
    /**
     * Written under the JSON key crn_number. The crno field below is a separate field with its own
     * key, so one payload can carry different values in the two.
     */
    @SerializedName("crn_number")
    private String crnNumber;
    /**
     * Written under registration_number. The registration_numbers field further down is a distinct
     * field and key, so setting one leaves the other null.
     */
    @SerializedName("registration_number")
    private String registrationNumber;
    @SerializedName("road_test")
    private String roadTest;
    /**
     * The date and time travel as raw text under date1 and time1. The date field below is separate
     * and is written under the key date.
     */
    @SerializedName("date1")
    private String dateOne;
    @SerializedName("time1")
    private String timeOne;
    @SerializedName("user_id")
    private String userId;
    /**
     * This field has no annotation, so under default Gson naming it goes out as picture.
     * AddImageRequest writes its image names under that same key.
     */
    private ArrayList<String> picture;
    @SerializedName("picture_data")
    private ArrayList<String> pictureData;

    /**
     * From here down, each field name is its own JSON key, which is why no annotations are needed.
     * Renaming any of these fields changes the key sent on the wire.
     */
    private String crno;
    private String ps_name;
    private String ps;
    private String date_of_receipt;
    private String accident_date_time;
    private String accident_place;
    private String width_nature;
    private String registration_numbers;

    /**
     * Dates, times, validity and details are free-form strings, and nothing here checks their
     * format. Whatever text the caller sets is sent unchanged.
     */
    private String inspection_date_time;
    private String inspection_place;
    private String fitness_expiry_date;
    private String veh_damage_details;
    private String conditions_of_breaks;
    private String conditions_of_tyres;
    private String permit_validity;
    private String insurance_details;

    private String owner_name;
    private String driver_name;
    private String dl_particulars;

    private String location;
    private String date;

    /**
     * In the JSON, an empty damages list and a null one differ. Gson writes an empty array for an
     * empty list and, by default, drops the key for null.
     */
    private ArrayList<String> damages;

    private String opinion;

    /**
     * These accessors keep the snake_case field names, so getPs_name mirrors ps_name. Gson reads
     * and writes the fields directly by reflection rather than through these methods.
     */
    public String getCrno() {
        return crno;
    }

    public void setCrno(String crno) {
        this.crno = crno;
    }

    public String getPs_name() {
        return ps_name;
    }

    public void setPs_name(String ps_name) {
        this.ps_name = ps_name;
    }

    public String getDate_of_receipt() {
        return date_of_receipt;
    }

    public void setDate_of_receipt(String date_of_receipt) {
        this.date_of_receipt = date_of_receipt;
    }

    public String getAccident_date_time() {
        return accident_date_time;
    }

    public void setAccident_date_time(String accident_date_time) {
        this.accident_date_time = accident_date_time;
    }

    public String getAccident_place() {
        return accident_place;
    }

    public void setAccident_place(String accident_place) {
        this.accident_place = accident_place;
    }

    public String getWidth_nature() {
        return width_nature;
    }

    public void setWidth_nature(String width_nature) {
        this.width_nature = width_nature;
    }

    public String getRegistration_numbers() {
        return registration_numbers;
    }

    public void setRegistration_numbers(String registration_numbers) {
        this.registration_numbers = registration_numbers;
    }

    public String getInspection_date_time() {
        return inspection_date_time;
    }

    public void setInspection_date_time(String inspection_date_time) {
        this.inspection_date_time = inspection_date_time;
    }

    public String getInspection_place() {
        return inspection_place;
    }

    public void setInspection_place(String inspection_place) {
        this.inspection_place = inspection_place;
    }

    public String getFitness_expiry_date() {
        return fitness_expiry_date;
    }

    public void setFitness_expiry_date(String fitness_expiry_date) {
        this.fitness_expiry_date = fitness_expiry_date;
    }

    public String getVeh_damage_details() {
        return veh_damage_details;
    }

    public void setVeh_damage_details(String veh_damage_details) {
        this.veh_damage_details = veh_damage_details;
    }

    public String getConditions_of_breaks() {
        return conditions_of_breaks;
    }

    public void setConditions_of_breaks(String conditions_of_breaks) {
        this.conditions_of_breaks = conditions_of_breaks;
    }

    public String getConditions_of_tyres() {
        return conditions_of_tyres;
    }

    public void setConditions_of_tyres(String conditions_of_tyres) {
        this.conditions_of_tyres = conditions_of_tyres;
    }

    public String getPermit_validity() {
        return permit_validity;
    }

    public void setPermit_validity(String permit_validity) {
        this.permit_validity = permit_validity;
    }

    public String getInsurance_details() {
        return insurance_details;
    }

    public void setInsurance_details(String insurance_details) {
        this.insurance_details = insurance_details;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDl_particulars() {
        return dl_particulars;
    }

    public void setDl_particulars(String dl_particulars) {
        this.dl_particulars = dl_particulars;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getCrnNumber() {
        return crnNumber;
    }

    public void setCrnNumber(String crnNumber) {
        this.crnNumber = crnNumber;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getDateOne() {
        return dateOne;
    }

    public void setDateOne(String dateOne) {
        this.dateOne = dateOne;
    }

    public String getTimeOne() {
        return timeOne;
    }

    public void setTimeOne(String timeOne) {
        this.timeOne = timeOne;
    }

    public String getRoadTest() {
        return roadTest;
    }

    public void setRoadTest(String roadTest) {
        this.roadTest = roadTest;
    }

    public ArrayList<String> getDamages() {
        return damages;
    }

    /**
     * Stores the caller's list itself without copying it. Later additions or removals on that list
     * change what this request serializes.
     */
    public void setDamages(ArrayList<String> damages) {
        this.damages = damages;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public ArrayList<String> getPicture() {
        return picture;
    }

    /**
     * Keeps the passed list by reference, as setDamages does, so the caller and this request share
     * one list.
     */
    public void setPicture(ArrayList<String> picture) {
        this.picture = picture;
    }

    public ArrayList<String> getPictureData() {
        return pictureData;
    }

    /**
     * Also stores the list by reference, so changes the caller makes after this call appear in the
     * next serialization.
     */
    public void setPictureData(ArrayList<String> pictureData) {
        this.pictureData = pictureData;
    }
}
