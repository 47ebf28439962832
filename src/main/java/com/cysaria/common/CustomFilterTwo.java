/*
 * Narrows PdfsAdapter's rows to those whose PS name or PDF name holds the typed text, ignoring
 * case. Filter runs performFiltering off the main thread, and publishResults swaps the adapter's
 * pdfModelsResults and redraws.
 */
package com.cysaria.common;

import android.widget.Filter;

import com.cysaria.apaptors.PdfsAdapter;
import com.cysaria.models.pdfModels.PdfModelsResults;

import java.util.ArrayList;

/**
 * Filters the PDF rows of PdfsAdapter: keeps those whose PS name or PDF name contains the typed
 * text, ignoring case. Empty text gives back the whole list.
 */
public class CustomFilterTwo extends Filter {

    /**
     * The full list, kept so each search starts from all PDFs rather than the last result.
     */
    private ArrayList<PdfModelsResults> filterList;
    private PdfsAdapter adapter;

    public CustomFilterTwo(ArrayList<PdfModelsResults> filterList, PdfsAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            String text = constraint.toString().toUpperCase();
            ArrayList<PdfModelsResults> filteredPdfs = new ArrayList<>();
            for (PdfModelsResults pdf : filterList) {
                // A row is kept when either name matches; "ab" upper-cased to "AB" keeps a row
                // whose PDF name is "Lab notes" even if its PS name does not match.
                if (pdf.getPsName().toUpperCase().contains(text) || pdf.getPdfName().toUpperCase().contains(text)) {
                    filteredPdfs.add(pdf);
                }
            }
            results.count = filteredPdfs.size();
            results.values = filteredPdfs;
        } else {
            results.count = filterList.size();
            // Empty or null text returns the same full list object.
            results.values = filterList;
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Safe to cast because both branches put an ArrayList in values.
        adapter.pdfModelsResults = (ArrayList<PdfModelsResults>) results.values;
        adapter.notifyDataSetChanged();
    }
}
