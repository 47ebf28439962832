/*
 * One diary list row: note id, date, title, starting line, and the date again split into parts.
 */
package com.cysaria.models.diaryListModels;

import com.google.gson.annotations.SerializedName;

public class DiaryListResult {
    @SerializedName("note_id")
    private String noteId;
    @SerializedName("note_date")
    private String noteDate;
    @SerializedName("title")
    private String title;
    @SerializedName("starting_line")
    private String startingLine;
    /**
     * The day, month and year come as separate strings alongside note_date, and nothing here
     * checks that the two agree.
     */
    @SerializedName("day")
    private String day;
    @SerializedName("month")
    private String month;
    @SerializedName("year")
    private String year;

    public String getNoteId() {
        return noteId;
    }

    public String getNoteDate() {
        return noteDate;
    }

    public String getTitle() {
        return title;
    }

    public String getStartingLine() {
        return startingLine;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
