/*
 * Request body for changing a note: which note_id, plus the new title and note text.
 */
package com.cysaria.models.diaryUpdateModels;

import com.google.gson.annotations.SerializedName;

public class NoteUpdateRequest {
    @SerializedName("note_id")
    private String noteId;
    @SerializedName("title")
    private String title;
    @SerializedName("note_text")
    private String noteText;

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }
}
