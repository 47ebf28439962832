/*
 * Request body whose only field, diaryId, Gson reads and writes under the JSON name diary_id.
 */
package com.cysaria.models.diaryGetData;

import com.google.gson.annotations.SerializedName;

public class DiaryGetDataRequest {

    @SerializedName("diary_id")
    private String diaryId;

    public String getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }
}
