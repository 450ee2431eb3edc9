/*
 * Expandable list adapter for ChooseTextBookActivity in which each group is one textbook version
 * from activity.textBooks. A valid version with books expands to a single child row that holds a
 * horizontal list of its books. Group rows show the version name, grey out invalid versions and
 * rotate the arrow icon when expanded. The child row binds a BookHorizontalAdapter and a
 * BookClickListener for its group, which carries the choice back to the activity. All data is read
 * live from the activity's fields, and no group or child objects or ids are provided.
 */
package com.renvenia.melrivo.excercise;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.renvenia.melrivo.model.ExcerciseBookVersionModel.TextBook;
import com.renvenia.melrivo.util.StringUtils;
import com.melrivo.teacher.R;
import com.melrivo.widget.HorizontalListView;

final class TextBookAdapter implements ExpandableListAdapter {
    final ChooseTextBookActivity activity;

    private TextBookAdapter(ChooseTextBookActivity activity) {
        this.activity = activity;
    }

    TextBookAdapter(ChooseTextBookActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Observers are not kept, so no change notification reaches the list through this adapter; new
     * textBooks appear only when the list rebinds its rows.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return (activity.textBooks != null ? activity.textBooks.size() : 0);
    }

    // A valid version has a single child row that holds its books
    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, is_validate 1 with a book list gives 1; is_validate 0 or null books gives
        // 0, so that group cannot expand.
        return (activity.textBooks != null && activity.textBooks.get(groupPosition).is_validate != 0 && activity.textBooks.get(groupPosition).books != null ? 1 : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Every id here is 0, so the list cannot match rows across data changes by id.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_text_book, null);
        }
        // Group views are recycled, so every branch below sets text, colour, visibility and
        // rotation explicitly.
        TextBook book = activity.textBooks.get(groupPosition);
        View iconView = convertView.findViewById(R.id.iv_checked);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_name);

        if (StringUtils.isNotEmpty(book.version_name)) {
            textView.setText(book.version_name);
        } else {
            textView.setText("");
        }

        // Only is_validate 1 gets the normal colour and a visible icon; any other value is drawn
        // as disabled.
        if (book.is_validate == 1) {
            textView.setTextColor(activity.getResources().getColor(R.color.content_txt_color));
            iconView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.content_disable));
            iconView.setVisibility(View.INVISIBLE);
        }

        // The same icon is turned 180 degrees to show the expanded state and back to 0 when
        // collapsed.
        if (isExpanded) {
            iconView.setRotation(180);
        } else {
            iconView.setRotation(0);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_text_book_item, null);
        }
        HorizontalListView listView = (HorizontalListView) convertView.findViewById(R.id.list);
        // A fresh BookHorizontalAdapter and listener are bound on every call, so a recycled child
        // row always shows the current group's books and reports clicks for that groupPosition.
        listView.bindAdapter(new BookHorizontalAdapter(this, activity, activity.textBooks.get(groupPosition).books));
        ((HorizontalListView) convertView.findViewById(R.id.list)).setOnItemClickListener(new BookClickListener(this, groupPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // The adapter never reports empty, even with no versions, so an empty view set on the list
        // is not shown automatically.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Combined ids are always 0, matching hasStableIds returning false.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
