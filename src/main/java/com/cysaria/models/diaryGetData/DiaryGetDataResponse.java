/*
 * Reply for one diary note. It holds the response code and description beside the note's date,
 * title and text, all kept as strings.
 */
package com.cysaria.models.diaryGetData;

import com.google.gson.annotations.SerializedName;

public class DiaryGetDataResponse {
    @SerializedName("response_code")
    private String responseCode;
    @SerializedName("description")
    private String description;
    /**
     * The date stays a string; no parsing or format check happens here.
     */
    @SerializedName("note_date")
    private String noteDate;
    @SerializedName("title")
    private String title;
    @SerializedName("note_text")
    private String noteText;

    public String getResponseCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }

    public String getNoteDate() {
        return noteDate;
    }

    public String getTitle() {
        return title;
    }

    public String getNoteText() {
        return noteText;
    }
}
