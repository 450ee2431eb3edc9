/*
 * Backs a popup's list of menu rows, built from parallel arrays of label and icon resource ids,
 * and turns a tapped row into an action. getView inflates rows and recycles them through
 * MoreMenuViewHolder. onItemClick maps the row position to an action index, and performMenuAction
 * launches the matching screen and then dismisses the popup. The popup's context is cast to
 * Activity for inflating and for startActivityForResult, so it must be an Activity.
 */
package com.renvenia.melrivo.zujuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.ApplingListActivity;
import com.renvenia.melrivo.GroupManagerActivity;
import com.renvenia.melrivo.SearchUserActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.zujuan.zxing.activity.CaptureActivity;
import com.melrivo.teacher.R;

final class MoreMenuAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final MoreMenuPopup menuDialog;

    private int selectedIndex = -1;
    /**
     * labels and icons are parallel arrays: getCount uses the length of labels and getView reads
     * icons at the same position, so icons must be at least as long as labels.
     */
    private int[] labels;
    private int[] icons;

    MoreMenuAdapter(MoreMenuPopup menuDialog, int[] labels, int[] icons) {
        this.menuDialog = menuDialog;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public final int getCount() {
        return this.labels.length;
    }

    @Override
    public final Object getItem(int index) {
        // The item is the boxed string resource id, not the label text.
        return Integer.valueOf(this.labels[index]);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MoreMenuViewHolder holder;
        View itemView;
        // A new row gets a holder stored as its tag, and a recycled row reuses that holder, so
        // findViewById runs once per row view.
        if (convertView == null) {
            itemView = ((Activity) this.menuDialog.context)
                    .getLayoutInflater().inflate(R.layout.more_menu,
                            null);
            holder = new MoreMenuViewHolder(this.menuDialog);
            holder.titleView = ((TextView) itemView.findViewById(R.id.menu_text));
            holder.iconView = ((ImageView) itemView.findViewById(R.id.menu_icon));
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (MoreMenuViewHolder) convertView.getTag();
        }

        this.selectedIndex = this.menuDialog.selectedIndex;

        holder.titleView.setText(this.labels[position]);
        holder.iconView.setImageResource(this.icons[position]);
        return itemView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When AppConfig.isReady() is true, every position is shifted up by one, so row 0 opens
        // the applying list (case 1) and no row reaches case 0. Otherwise row 0 runs case 0.
        if (AppConfig.isReady()) {
            performMenuAction(position + 1);
        } else {
            performMenuAction(position);
        }
    }

    /**
     * Index 0 opens user search, 1 the applying list, 2 group management for teachers and 3 the
     * scanner; any other index only dismisses. Both screens started for a result use request code
     * 500.
     */
    private void performMenuAction(int index) {
        switch (index) {
        default:
            break;
        case 0:
            // A parent whose school id is negative is asked to complete the school instead of
            // reaching the search screen.
            if ((AppPrefs.getCurrentUserInfo(this.menuDialog.context)
                    .getSchool_id() < 0)
                    && (AppConfig.isParent())) {
                MoreMenuPopup
                        .showCompleteSchoolDialog(
                                this.menuDialog,
                                (BaseFragmentActivity) this.menuDialog.context);
            } else {
                Intent searchIntent = new Intent();
                searchIntent.setClass(this.menuDialog.context,
                        SearchUserActivity.class);
                ((Activity) this.menuDialog.context)
                        .startActivityForResult(searchIntent, 500);
            }
            break;
        case 1:
            Intent applyingIntent = new Intent();
            applyingIntent.setClass(this.menuDialog.context,
                    ApplingListActivity.class);
            ((Activity) this.menuDialog.context).startActivityForResult(
                    applyingIntent, 500);
            break;
        case 2:
            if (AppConfig.isTeacher()) {
                Intent groupIntent = new Intent();
                groupIntent.setClass(this.menuDialog.context,
                        GroupManagerActivity.class);
                this.menuDialog.context.startActivity(groupIntent);
                break;
            }
            // otherwise falls through to the scanner entry
        case 3:
            Intent scanIntent = new Intent();
            scanIntent.setClass(this.menuDialog.context,
                    CaptureActivity.class);
            this.menuDialog.context.startActivity(scanIntent);
        }
        // Reached after every case, default included, so the popup closes whichever row was
        // tapped.
        this.menuDialog.dismiss();
    }
}
