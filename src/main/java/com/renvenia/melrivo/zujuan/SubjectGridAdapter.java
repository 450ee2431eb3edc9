/*
 * Shows the subject picker's items in a grid, each cell with an icon and a name. The constructor
 * decorates every SubjectItem in the dialog's list in place, giving it a colored icon, a gray icon
 * and a localized name chosen by its id. getView then picks one of the two icons by the item's
 * status. Because the list belongs to the dialog, SubjectPickerDialog.onItemClick reads these same
 * items by position.
 */
package com.renvenia.melrivo.zujuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivo.teacher.R;

public final class SubjectGridAdapter extends BaseAdapter {
    final SubjectPickerDialog dialog;
    private LayoutInflater inflater;

    public SubjectGridAdapter(SubjectPickerDialog dialog, Context context) {
        this.dialog = dialog;
        this.inflater = ((LayoutInflater) context
                .getSystemService("layout_inflater"));
        // Mutates the dialog's items directly rather than copying them.
        for (int i = 0; i < dialog.subjects.size(); i++) {
            // Subject ids are one-based: id 1 maps to case 0 and id 9 to case 8, so subjectId 3
            // gets the english icons and name. Ids outside 1 to 9 reach default and keep whatever
            // drawables and name they already had.
            switch (dialog.subjects.get(i).subjectId - 1) {
            default:
                break;
            case 0:// math
                dialog.subjects.get(i).drawable = R.drawable.math_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_shu;
                dialog.subjects.get(i).name = context.getString(R.string.math);
                break;
            case 1:// chinese
                dialog.subjects.get(i).drawable = R.drawable.chinese_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_yu;
                dialog.subjects.get(i).name = context.getString(R.string.chinese);
                break;
            case 2:// english
                dialog.subjects.get(i).drawable = R.drawable.english_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_ying;
                dialog.subjects.get(i).name = context.getString(R.string.english);
                break;
            case 3:// policy
                dialog.subjects.get(i).drawable = R.drawable.policy_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_zheng;
                dialog.subjects.get(i).name = context.getString(R.string.policy);
                break;
            case 4:// history
                dialog.subjects.get(i).drawable = R.drawable.history_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_li;
                dialog.subjects.get(i).name = context.getString(R.string.history);
                break;
            case 5:// geo
                dialog.subjects.get(i).drawable = R.drawable.geo_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_di;
                dialog.subjects.get(i).name = context.getString(R.string.geo);
                break;
            case 6:// phy
                dialog.subjects.get(i).drawable = R.drawable.phy_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_wu;
                dialog.subjects.get(i).name = context.getString(R.string.phy);
                break;
            case 7:// chemical
                dialog.subjects.get(i).drawable = R.drawable.che_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_hua;
                dialog.subjects.get(i).name = context.getString(R.string.chemical);
                break;
            case 8:// bio
                dialog.subjects.get(i).drawable = R.drawable.bio_selector;
                dialog.subjects.get(i).drawable_gray = R.drawable.b_sheng;
                dialog.subjects.get(i).name = context.getString(R.string.bio);
                break;
            }
        }
    }

    @Override
    public final int getCount() {
        return this.dialog.subjects.size();
    }

    @Override
    public final Object getItem(int position) {
        // The item is the subject name that the constructor set.
        return this.dialog.subjects.get(position).name;
    }

    @Override
    public final long getItemId(int position) {
        // Every cell reports id 0, so the dialog's click handler identifies items by position.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parentView) {
        SubjectItemViewHolder holder;
        View itemView;
        // A new cell is inflated against the grid so that it gets the grid's layout params without
        // being attached, and its views are cached in a holder tag; recycled cells reuse that
        // holder.
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.class_item, parentView,
                    false);
            holder = new SubjectItemViewHolder(dialog);
            holder.nameView = ((TextView) itemView.findViewById(R.id.item_text));
            holder.icon = ((ImageView) itemView.findViewById(R.id.item_icon));
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (SubjectItemViewHolder) itemView.getTag();
        }

        // Status 1 shows the colored selector icon and any other status shows the gray one. For
        // example, status 0 shows gray, and the dialog's click handler also ignores taps on it.
        if (dialog.subjects.get(position).status == 1) {
            holder.icon
                    .setImageResource(dialog.subjects.get(position).drawable);
        } else {
            holder.icon
                    .setImageResource(dialog.subjects.get(position).drawable_gray);
        }
        // Set on every call because a recycled cell still shows its previous item's name.
        holder.nameView.setText(dialog.subjects.get(position).name);
        return itemView;
    }
}
