/*
 * Describes one PDF entry read by Gson from ps_name, date, pdf_name and pdf_url. The date and the
 * URL stay raw strings, and nothing here parses or checks them.
 */
package com.cysaria.models.pdfModels;

import com.google.gson.annotations.SerializedName;

public class PdfModelsResults {
    @SerializedName("ps_name")
    private String psName;
    @SerializedName("date")
    private String date;
    @SerializedName("pdf_name")
    private String pdfName;
    @SerializedName("pdf_url")
    private String pdfUrl;

    public String getPsName() {
        return psName;
    }

    public String getDate() {
        return date;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
