/*
 * Read-only record of five strings from JSON: title, description, image, and a PDF's file and
 * name.
 */
package com.cysaria.models.departmentModels;

import com.google.gson.annotations.SerializedName;

public class DepartmentResult {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    /**
     * The PDF is given by two separate keys, pdf_file and pdf_name; nothing here ties one to the
     * other.
     */
    @SerializedName("pdf_file")
    private String pdfFile;
    @SerializedName("pdf_name")
    private String pdfName;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public String getPdfName() {
        return pdfName;
    }
}
