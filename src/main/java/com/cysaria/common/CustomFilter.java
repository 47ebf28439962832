/*
 * Narrows MyAdapter's contacts to those whose name holds the typed text, ignoring case.
 * performFiltering builds the result, which Filter computes off the main thread. publishResults
 * then replaces the adapter's filterList and redraws.
 */
package com.cysaria.common;

import android.widget.Filter;

import com.cysaria.apaptors.MyAdapter;
import com.cysaria.models.contactlistModels.GetContactListResults;

import java.util.ArrayList;

/**
 * Filters the contact rows of MyAdapter: keeps those whose name contains the typed text, ignoring
 * case. Empty text gives back the whole list.
 */
public class CustomFilter extends Filter {

    /**
     * The full list, kept so each search starts from all contacts rather than the last result.
     */
    private ArrayList<GetContactListResults> filterList;
    private MyAdapter adapter;

    public CustomFilter(ArrayList<GetContactListResults> filterList, MyAdapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            // Both sides are upper-cased, so "spec" becomes "SPEC" and matches a name such as
            // "Inspector".
            String text = constraint.toString().toUpperCase();
            ArrayList<GetContactListResults> filteredContacts = new ArrayList<>();
            for (GetContactListResults contact : filterList) {
                if (contact.getName().toUpperCase().contains(text)) {
                    filteredContacts.add(contact);
                }
            }
            results.count = filteredContacts.size();
            results.values = filteredContacts;
        } else {
            results.count = filterList.size();
            // Empty or null text hands back the same full list object, not a copy.
            results.values = filterList;
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering always stores an ArrayList in values.
        adapter.filterList = (ArrayList<GetContactListResults>) results.values;
        adapter.notifyDataSetChanged();
    }
}
