/*
 * Filters the autocomplete adapter's items by consumer number and pushes the matches into the
 * adapter's visible list. Android runs performFiltering off the main thread and then runs
 * publishResults on it, so the search only reads originalList and the adapter's list is changed
 * only in publishResults.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.widget.Filter;

import com.beltavik.NativeApplicationB2B.model.ModelAutocompletemobile;

import java.util.ArrayList;

public class AutocompletemobileFilter extends Filter {
    AutocompletemobileAdapter adapter;
    ArrayList<ModelAutocompletemobile> originalList;
    ArrayList<ModelAutocompletemobile> filteredList;

    public AutocompletemobileFilter(AutocompletemobileAdapter adapter, ArrayList<ModelAutocompletemobile> originalList) {
        this.adapter = adapter;
        this.originalList = originalList;
        this.filteredList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Each run fills a new list, so a run never changes the list a previous result still holds.
        filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();
        // A null or empty constraint keeps every item. A constraint of only spaces passes this
        // check but trims to an empty pattern, which every consumer number contains, so it also
        // keeps every item.
        if (constraint == null || constraint.length() == 0) {
            filteredList.addAll(originalList);
        } else {
            // Matching is a case-insensitive substring test on the consumer number: the pattern
            // 234 matches 12345 but not 12435.
            final String filterPattern = constraint.toString().toLowerCase().trim();
            for (final ModelAutocompletemobile item : originalList) {
                if (item.getConsumer_no().toLowerCase().contains(filterPattern)) {
                    filteredList.add(item);
                }
            }
        }
        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The items are copied into the adapter's own list.
        adapter.filteredlist.clear();
        adapter.filteredlist.addAll((ArrayList<ModelAutocompletemobile>) filterResults.values);
        // Tells the attached view to redraw from the refreshed list.
        adapter.notifyDataSetChanged();
    }
    @Override
    public String convertResultToString(Object resultValue) {
        // When a suggestion is picked, the text placed in the input field is its consumer number.
        return ((ModelAutocompletemobile) resultValue).getConsumer_no();
    }
}
