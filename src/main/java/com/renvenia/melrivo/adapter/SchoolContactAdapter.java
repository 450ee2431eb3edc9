/*
 * Adapter for a school list with alphabetical section headers, an optional highlight of the search
 * text, and name filtering through SchoolFilter. schools holds the full list and filteredSchools
 * holds the rows shown; count, items and views all read filteredSchools. getSections must run
 * before getPositionForSection or getSectionForPosition, because it builds the maps those two
 * read. Row clicks reach the adapter and are passed on, with the row position, to the listener set
 * through setOnItemClickListener.
 */
package com.renvenia.melrivo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvenia.melrivo.model.EduSchoolModel;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;

import java.util.ArrayList;
import java.util.List;

public final class SchoolContactAdapter extends ArrayAdapter
    implements android.view.View.OnClickListener, SectionIndexer
{

    /**
     * Rows currently displayed. It starts as a copy of the constructor list and is refilled by
     * setSchools or by SchoolFilter.publishResults.
     */
    List filteredSchools;
    private int itemLayoutRes;
    private android.widget.AdapterView.OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private SparseIntArray sectionIndices;
    List sectionHeaders;
    private SparseIntArray sectionPositions;
    List schools;
    private SchoolFilter schoolFilter;
    /**
     * Highlight text. It starts empty and is set by setQuery or when filter results are published.
     */
    String query;
    private boolean highlightEnabled;

    public SchoolContactAdapter(Context context, int i, List list)
    {
        super(context, i, list);
        query = "";
        highlightEnabled = false;
        itemLayoutRes = i;
        schools = list;
        filteredSchools = new ArrayList();
        filteredSchools.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    public final EduSchoolModel.School getSchool(int i)
    {
        return (EduSchoolModel.School)filteredSchools.get(i);
    }

    public final void enableHighlight()
    {
        highlightEnabled = true;
    }

    public final int getCount()
    {
        return filteredSchools.size();
    }

    public final Filter getFilter()
    {
        if(schoolFilter == null)
            schoolFilter = new SchoolFilter(this, schools);
        return schoolFilter;
    }

    public final Object getItem(int i)
    {
        return getSchool(i);
    }

    public final int getPositionForSection(int i)
    {
        // SparseIntArray.get returns 0 for a missing key, so an unknown section maps to row 0.
        return sectionPositions.get(i);
    }

    public final int getSectionForPosition(int i)
    {
        return sectionIndices.get(i);
    }

    public final Object[] getSections()
    {
        sectionPositions = new SparseIntArray();
        sectionIndices = new SparseIntArray();
        int i = getCount();
        sectionHeaders = new ArrayList();
        // Section 0 is the search header and always covers row 0, whatever that school's pinheader
        // is.
        sectionHeaders.add(getContext().getString(R.string.search_header));
        sectionPositions.put(0, 0);
        sectionIndices.put(0, 0);
        // From row 1 on, a new section opens whenever a row's pinheader differs from the last
        // header added. Example: pinheaders A, A, B on rows 1 to 3 give sections A(1) starting at
        // row 1 and B(2) starting at row 3, and row 2 maps to section 1.
        int j = 1;
        while(j < i) 
        {
            String s = getSchool(j).getPinheader();
            LogUtil.debug("ContactAdapter", (new StringBuilder("contactadapter getsection getHeader:")).append(s).append(" name:").append(getSchool(j).getSchool_name()).toString());
            int k = -1 + sectionHeaders.size();
            if(sectionHeaders.get(k) != null && !((String)sectionHeaders.get(k)).equals(s))
            {
                sectionHeaders.add(s);
                k++;
                sectionPositions.put(k, j);
            }
            sectionIndices.put(j, k);
            j++;
        }
        return sectionHeaders.toArray(new String[sectionHeaders.size()]);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        SchoolViewHolder schoolviewholder;
        View view1;
        if(view == null)
        {
            view1 = inflater.inflate(itemLayoutRes, null);
            schoolviewholder = new SchoolViewHolder((byte)0);
            schoolviewholder.nameView = (TextView)view1.findViewById(R.id.name);
            schoolviewholder.headerView = (TextView)view1.findViewById(R.id.header);
            schoolviewholder.headerLineView = view1.findViewById(R.id.header_line);
            view1.setTag(schoolviewholder);
        } else
        {
            schoolviewholder = (SchoolViewHolder)view.getTag();
            view1 = view;
        }
        // onClick reads this position back from the tag to report which row was tapped.
        schoolviewholder.position = i;
        EduSchoolModel.School school = getSchool(i);
        if(school == null)
            LogUtil.debug("ContactAdapter", String.valueOf(i));
        String s = school.getPinheader();
        // A header shows on row 0, or when the pinheader differs from the previous row's, but
        // never for an empty or null pinheader. Otherwise both header views are hidden, so a
        // reused row drops its old header.
        if((i == 0 || s != null && !s.equals(getSchool(i - 1).getPinheader())) && !TextUtils.isEmpty(s))
        {
            schoolviewholder.headerView.setVisibility(View.VISIBLE);
            schoolviewholder.headerLineView.setVisibility(View.VISIBLE);
            schoolviewholder.headerView.setText(s);
        } else
        {
            schoolviewholder.headerView.setVisibility(View.GONE);
            schoolviewholder.headerLineView.setVisibility(View.GONE);
        }
        SpannableString spannablestring = new SpannableString(school.getSchool_name());
        // Highlighting colours the first occurrence of query with tab_select, and the match is
        // case-sensitive. Example: query School in North School gives indexOf 6, so the span
        // covers 6 to 12.
        if(highlightEnabled && StringUtils.isNotEmpty(school.getSchool_name()) && StringUtils.isNotEmpty(query) && school.getSchool_name().indexOf(query) != -1)
            spannablestring.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.tab_select)), school.getSchool_name().indexOf(query), query.length() + school.getSchool_name().indexOf(query), 33);
        schoolviewholder.nameView.setText(spannablestring);
        view1.setOnClickListener(this);
        return view1;
    }

    public final void onClick(View view)
    {
        SchoolViewHolder schoolviewholder = (SchoolViewHolder)view.getTag();
        // A click is ignored until a listener is registered; the listener then gets a null parent
        // and id 0.
        if(itemClickListener != null)
            itemClickListener.onItemClick(null, view, schoolviewholder.position, 0L);
    }

    public final void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener onitemclicklistener)
    {
        itemClickListener = onitemclicklistener;
    }

    public final void setQuery(String s)
    {
        query = s;
    }

    public final void setSchools(List<EduSchoolModel.School> list)
    {
        // The given list becomes schools and is copied into filteredSchools; a null list leaves no
        // rows.
        schools = list;
        filteredSchools.clear();
        if(list != null)
            filteredSchools.addAll(list);
        notifyDataSetChanged();
    }


}
