/*
 * Builds the full-screen "more" menu popup. Its entries depend on two AppConfig checks. titles and
 * icons are parallel arrays that MoreMenuAdapter pairs by index, so each branch must keep them the
 * same length and order. When isReady is true, the add-friend entry is dropped, giving two items
 * for non-teachers and three for teachers. Otherwise there are three and four items. Teachers also
 * get the manage-group entry. The content block is moved to sit just below the anchor, and the
 * list's adapter also handles its item clicks.
 */
package com.renvenia.melrivo.zujuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.util.AppConfig;
import com.melrivo.teacher.R;

public final class MoreMenuPopup extends PopupWindow {

    /**
     * Package-visible, likely so the adapter can reach it.
     */
    Context context;
    private int[] icons;
    private int[] titles;
    private ListView menuList;
    /**
     * Starts at 0; package-visible for collaborators in this package.
     */
    int selectedIndex = 0;
    private MoreMenuAdapter adapter;

    public MoreMenuPopup(View view, Context context, View anchor) {
        // Fills the parent in both directions; the visible menu is placed by margins on the inner
        // content view, not by the window size.
        super(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        this.context = context;

        if (AppConfig.isReady()) {
            if (!AppConfig.isTeacher()) {
                titles = new int[] {R.string.new_friend, R.string.scan};
                icons = new int[] {R.drawable.newfriends_icon, R.drawable.sao_black};
            } else {
                titles = new int[] {R.string.new_friend, R.string.manage_group,
                        R.string.scan};
                icons = new int[] {R.drawable.newfriends_icon,
                        R.drawable.addgroup_icon, R.drawable.sao_black};
            }
        } else {
            if (!AppConfig.isTeacher()) {
                titles = new int[] {R.string.add_friend,
                        R.string.new_friend, R.string.scan};
                icons = new int[] {R.drawable.addattention,
                        R.drawable.newfriends_icon, R.drawable.sao_black};
            } else {
                titles = new int[] {R.string.add_friend_tec,
                        R.string.new_friend, R.string.manage_group,
                        R.string.scan};
                icons = new int[] {R.drawable.addattention,
                        R.drawable.newfriends_icon, R.drawable.addgroup_icon,
                        R.drawable.sao_black};
            }
        }

        // 进行定位
        int[] location = new int[2];
        // Screen coordinates: location[0] is x and location[1] is y.
        anchor.getLocationOnScreen(location);
        View content = view.findViewById(R.id.content);
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) content
                .getLayoutParams();
        // Places the content 90 px below the anchor's top edge and 10 px from the right; content's
        // parent must be a RelativeLayout or the cast above throws.
        layoutParams.setMargins(0, location[1] + 90, 10, 0);
        content.setLayoutParams(layoutParams);
        menuList = (ListView) view.findViewById(R.id.more_menu_list);
        adapter = new MoreMenuAdapter(this, titles,
                icons);
        menuList.setAdapter(adapter);
        // The same adapter serves rows and handles item clicks.
        menuList.setOnItemClickListener(adapter);
    }

    // Asks the user to complete the school info before continuing.
    static void showCompleteSchoolDialog(MoreMenuPopup popup, BaseFragmentActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_complete_info, null);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(R.string.complete_school);
        view.findViewById(R.id.tv_do).setOnClickListener(new CompleteSchoolClickListener(popup, activity));
        activity.showDialog(view, null, null, true);
    }
}
