/*
 * Declares an empty class with no fields or methods, so its instances hold no data.
 */
package com.cysaria.models.diaryListModels;

public class DiaryListResponse {
}
