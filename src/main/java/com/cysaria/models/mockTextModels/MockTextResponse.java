/*
 * Holds a mock-test reply: a response code, a description, and two lists of MockTextResults read
 * from results_english and results_telugu. The two lists are separate fields, so a caller picks
 * one by language; either list is null when its key is missing.
 */
package com.cysaria.models.mockTextModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MockTextResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;
    @SerializedName("results_english")
    private List<MockTextResults> resultsEnglish;
    @SerializedName("results_telugu")
    private List<MockTextResults> resultsTelugu;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public List<MockTextResults> getResultsEnglish() {
        return resultsEnglish;
    }

    public List<MockTextResults> getResultsTelugu() {
        return resultsTelugu;
    }
}
