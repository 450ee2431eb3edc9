/*
 * Filters schools by name for SchoolContactAdapter, working on a copy of the list it was given at
 * construction. performFiltering builds the matching subset. publishResults copies that subset
 * into the adapter's filteredSchools, stores the query as the adapter's highlight text, and
 * refreshes the list.
 */
package com.renvenia.melrivo.adapter;

import android.widget.Filter;

import com.renvenia.melrivo.model.EduSchoolModel;
import com.renvenia.melrivo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

final class SchoolFilter extends Filter
{

    List originalSchools;
    final SchoolContactAdapter adapter;

    public SchoolFilter(SchoolContactAdapter schoolcontactadapter1, List list)
    {
        // Copying here means later changes to the list passed in do not reach this filter.
        originalSchools = new ArrayList();
        adapter = schoolcontactadapter1;
        originalSchools.clear();
        if(list != null)
        {
            originalSchools.addAll(list);
        }
    }

    protected final synchronized android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
    {
        android.widget.Filter.FilterResults filterresults1;
        filterresults1 = new android.widget.Filter.FilterResults();
        LogUtil.debug("ContactAdapter", (new StringBuilder("contacts original size: ")).append(originalSchools.size()).toString());
        LogUtil.debug("ContactAdapter", (new StringBuilder("contacts copy size: ")).append(adapter.filteredSchools.size()).toString());
        // An empty or null query returns the full copy. The query and the name are both
        // upper-cased before the contains test, so the match ignores case.
        if(charsequence != null && charsequence.length() != 0) {
            String s = charsequence.toString().toUpperCase();
            int i = originalSchools.size();
            ArrayList arraylist = new ArrayList();
            for(int j = 0; j < i; j++)
            {
                EduSchoolModel.School school = (EduSchoolModel.School)originalSchools.get(j);
                // Example: query lake becomes LAKE and matches Silver Lake School, whose
                // upper-cased name contains LAKE.
                if(school.getSchool_name().toUpperCase().contains(s))
                    arraylist.add(school);
            }

            filterresults1.values = arraylist;
            filterresults1.count = arraylist.size();
        } else
        {
            // The copy itself is handed out, not a new list, but publishResults copies its
            // elements into filteredSchools, so the adapter never holds this copy.
            filterresults1.values = originalSchools;
            filterresults1.count = originalSchools.size();
        }
        LogUtil.debug("ContactAdapter", (new StringBuilder("contacts filter results size: ")).append(filterresults1.count).toString());
        return filterresults1;
    }

    protected final synchronized void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
    {
        LogUtil.debug("ContactAdapter", (new StringBuilder("publish contacts filter results size: ")).append(filterresults.count).toString());
        // The query becomes the adapter's highlight string, which getView uses to colour the first
        // match.
        adapter.query = charsequence.toString();
        adapter.filteredSchools.clear();
        if(filterresults.values != null) {
            adapter.filteredSchools.addAll((List)filterresults.values);
        }
        adapter.notifyDataSetChanged();
    }
}
